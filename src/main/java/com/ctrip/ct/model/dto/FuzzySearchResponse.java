package com.ctrip.ct.model.dto;

/**
 * One page of the fuzzy address search (the last address says whether it is the last page).
 */
public class FuzzySearchResponse {
    private CarServiceAddress[] list;

    public CarServiceAddress[] getList() {
        return list;
    }
}
