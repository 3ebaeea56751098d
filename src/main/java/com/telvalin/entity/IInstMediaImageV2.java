/*
 * Holds the candidates array of an image_versions2 object; the array stays null if the key is
 * absent.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IInstMediaImageV2 {

    @JsonProperty("candidates")
    private IInstMediaImageCandidate[] candidates;

    public IInstMediaImageCandidate[] getCandidates() {
        return candidates;
    }

    public void setCandidates(IInstMediaImageCandidate[] candidates) {
        this.candidates = candidates;
    }
}
