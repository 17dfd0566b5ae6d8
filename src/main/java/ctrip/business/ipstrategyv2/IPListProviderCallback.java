package ctrip.business.ipstrategyv2;

import java.util.List;

/** Receives the server IP lists once they are known: backup and default lists, global and overseas. */
public interface IPListProviderCallback {
    void onCallback(int overseaFlag, List<String> globalBkList, List<String> overseaBkList, List<String> globalDefList, List<String> overseaDefList);
}
