/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.route;

/** Where a driving route search starts and ends. */
public class DrivingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
