/*
 * Holds a shared map from power-of-two keys to small integers.
 */
package ctrip.android.pay.view.utils

object DataUtil {

    /**
     * The map stays empty until initRecommendMatchMap is called, and LinkedHashMap keeps insertion
     * order.
     */
    val recommendMatchMap: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * Calling this again just rewrites the same entries.
     */
    fun initRecommendMatchMap() {
        recommendMatchMap[2] = 1
        recommendMatchMap[4] = 3
        recommendMatchMap[8] = 4
        recommendMatchMap[16] = 5
        recommendMatchMap[128] = 6
        recommendMatchMap[256] = 7
        recommendMatchMap[8192] = 10
        recommendMatchMap[512] = 12
        recommendMatchMap[1024] = 13
        recommendMatchMap[2048] = 14
        recommendMatchMap[131072] = 19
        recommendMatchMap[32768] = 21
        recommendMatchMap[65536] = 22

    }
}
