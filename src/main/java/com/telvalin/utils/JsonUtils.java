package com.telvalin.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Jackson helpers for replies that are not read into one class as a whole.
 */
public class JsonUtils {

    /**
     * Reads the object under key (e.g. "friendship_statuses") as a map from its keys to entities
     * of entityClass. A missing key gives null.
     */
    public static <T> Map<String, T> getEntityMap(String json, String key, Class<T> entityClass) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper.convertValue(objectMapper.readTree(json).get(key),
                objectMapper.getTypeFactory().constructMapType(HashMap.class, String.class, entityClass));
    }
}
