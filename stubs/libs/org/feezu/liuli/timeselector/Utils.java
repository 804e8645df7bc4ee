// Stand-in for the time selector (org.feezu.liuli.timeselector, the app's customised copy): its callback type.
package org.feezu.liuli.timeselector;

public class Utils {
    public interface QlightCallBack<T> {
        void execute(T t);
    }
}
