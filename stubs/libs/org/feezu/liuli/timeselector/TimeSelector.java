// Stand-in for the time selector (org.feezu.liuli.timeselector, the app's customised copy): the pick modes.
package org.feezu.liuli.timeselector;

public class TimeSelector {
    public enum MODE {
        /** year and month */
        YM
    }
}
