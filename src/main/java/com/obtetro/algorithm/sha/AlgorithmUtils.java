package com.obtetro.algorithm.sha;

/**
 * The JNI of algorithm computing factory.
 */
public class AlgorithmUtils {
    static {
        System.loadLibrary("AlgorithmSHA");
    }
    /**
     * The native method of computing SHA string.
     * @return The computing SHA string.
     */
    public static native String computeSHAString(String text);
}
