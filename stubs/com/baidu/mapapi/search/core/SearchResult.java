/*
 * Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), which no registry serves. No
 * search service is reached: a result says it found nothing (ERRORNO.RESULT_NOT_FOUND) unless
 * the search (RoutePlanSearch) planned an answer.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR,
        PERMISSION_UNFINISHED
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
