/*
 * Flattens a sectioned React Native list into the single position space a RecyclerView adapter
 * uses, where each section takes one header slot followed by its rows. parse walks
 * sectionIdentities and rowIdentities once to record each section's header position and two item
 * counts, and the position, header and row-data lookups all read that table. setItemHeights and
 * setSectionHeights keep separate height maps, and setItemHeights must run after parse because it
 * walks the identities parse stored. Each method first asks ASMUtils.getInterface for an object
 * and, when one comes back, passes the arguments to its accessFunc instead of running its own
 * body.
 */
package ctrip.android.reactnative.views.recyclerview;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.List;

public class DataSource {
    /**
     * Whole map given to parse; getRowData reads its _dataBlob entry on every call.
     */
    public ReadableMap readableMap;
    /**
     * One entry per section, so its size is the section count; its strings are the keys used when
     * _dataBlob or the height data hold sections as maps.
     */
    public ReadableArray sectionIdentities;
    /**
     * Array of arrays: element i lists the row keys of section i, so its size is that section's
     * row count.
     */
    public ReadableArray rowIdentities;
    /**
     * Maps section index to the adapter position of its header; for sections of 2 and 3 rows it
     * holds 0→0 and 1→3.
     */
    private ArrayMap<Integer, Integer> headerPositions = new ArrayMap<>();//header所在的position
    public ReadableMap sectionHeights;
    public ReadableMap itemHeights;
    /**
     * Rows only, headers excluded; 5 for the 2-and-3 example.
     */
    private int dataCount;
    /**
     * Rows plus one header per section; 7 for the 2-and-3 example.
     */
    private int dataCountWithHeader;
    /**
     * Row heights in row order across all sections, filled by setItemHeights.
     */
    private List<Double> itemHeightsList = new ArrayList<>();
    /**
     * Same heights with a -1.0 placeholder ahead of each section, so an index here matches an
     * adapter position that counts headers.
     */
    private List<Double> itemHeightsListWhthHeader = new ArrayList<>();

    public static DataSource parse(ReadableMap readableMap) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 1) != null)
            return (DataSource) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 1).accessFunc(1, new Object[]{readableMap}, null);

        // Fills a fresh instance; the two-argument form refills an existing one.
        return parse(new DataSource(), readableMap);
    }

    /**
     * 可能为0/-1
     *
     * @param sectionIndex
     * @return
     */
    public int getHeaderPosition(int sectionIndex) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 12) != null)
            return ((Integer) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 12).accessFunc(12, new Object[]{new Integer(sectionIndex)}, this)).intValue();

        // Section 0's header is always at position 0, so 0 is a valid answer; -1 means the section
        // index is not in the table.
        if (headerPositions.keySet().contains(sectionIndex)) {
            return headerPositions.get(sectionIndex);
        } else {
            return -1;
        }
    }

    public String getRowData(int sectionIndex, int index) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 13) != null)
            return (String) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 13).accessFunc(13, new Object[]{new Integer(sectionIndex), new Integer(index)}, this);

        // _dataBlob is read in four shapes: the outer blob as an array (sections by index) or a
        // map (sections by sectionIdentities key), and each section as an array (rows by index) or
        // a map (rows by rowIdentities key). Array items are serialized by their own toString,
        // maps through ReactNativeJson.
        if (readableMap.getType("_dataBlob") == ReadableType.Array) {//非分组
            ReadableArray dataBlob = readableMap.getArray("_dataBlob");
            if (dataBlob.getType(sectionIndex) == ReadableType.Array) {//section数组
                if (dataBlob.getArray(sectionIndex).getType(index) == ReadableType.Array) {//item数组
                    return dataBlob.getArray(sectionIndex).getArray(index).toString();
                } else {//item json对象
                    return ReactNativeJson.convertMapToJson(dataBlob.getArray(sectionIndex).getMap(index)).toString();
                }
            } else {//section json对象
                // The row key comes from rowIdentities of the same section, so index is the row's
                // place inside its section, not an adapter position; getRowPosition gives that
                // value.
                if (dataBlob.getMap(sectionIndex).getType(rowIdentities.getArray(sectionIndex).getString(index)) == ReadableType.Array) {//item数组
                    return dataBlob.getMap(sectionIndex).getArray(rowIdentities.getArray(sectionIndex).getString(index)).toString();
                } else {//item json对象
                    return ReactNativeJson.convertMapToJson(dataBlob.getMap(sectionIndex).getMap(rowIdentities.getArray(sectionIndex).getString(index))).toString();
                }
            }
        } else {//分组
            ReadableMap dataBlob = readableMap.getMap("_dataBlob");
            if (dataBlob.getType(sectionIdentities.getString(sectionIndex)) == ReadableType.Array) {//section数组
                if (dataBlob.getArray(sectionIdentities.getString(sectionIndex)).getType(index) == ReadableType.Array) {//item数组
                    return dataBlob.getArray(sectionIdentities.getString(sectionIndex)).getArray(index).toString();
                } else {//item json对象
                    return ReactNativeJson.convertMapToJson(dataBlob.getArray(sectionIdentities.getString(sectionIndex)).getMap(index)).toString();
                }
            } else {//section json对象
                if (dataBlob.getMap(sectionIdentities.getString(sectionIndex)).getType(rowIdentities.getArray(sectionIndex).getString(index)) == ReadableType.Array) {//item数组
                    return dataBlob.getMap(sectionIdentities.getString(sectionIndex)).getArray(rowIdentities.getArray(sectionIndex).getString(index)).toString();
                } else {//item json对象
                    return ReactNativeJson.convertMapToJson(dataBlob.getMap(sectionIdentities.getString(sectionIndex)).getMap(rowIdentities.getArray(sectionIndex).getString(index))).toString();
                }
            }
        }

    }

    public int getCount(boolean needHeader) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 7) != null)
            return ((Integer) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 7).accessFunc(7, new Object[]{new Byte(needHeader ? (byte) 1 : (byte) 0)}, this)).intValue();

        // true counts one header per section plus rows, false counts rows only.
        if (needHeader) {
            return dataCountWithHeader;
        } else {
            return dataCount;
        }
    }

    /**
     * 将整个列表中的position转换为所在分组中的rowPosition
     *
     * @param position
     * @param needHeader
     * @return
     */
    public int getRowPosition(int position, boolean needHeader) {
          if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 11) != null)
            return ((Integer) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 11).accessFunc(11, new Object[]{new Integer(position), new Byte(needHeader ? (byte) 1 : (byte) 0)}, this)).intValue();

        // Without headers the position is already a flat row index across all sections and is
        // returned unchanged.
        int result = position;
        if (needHeader) {
            int sectionPosition = getSectionPosition(result);
            // Subtracting the header position and one for the header itself gives the row index;
            // with headers at 0 and 3, position 5 gives 5-3-1 = 1, the second row of section 1,
            // and a header position gives -1.
            result = result - headerPositions.get(sectionPosition) - 1;
        }
        return result;
    }

    /**
     * 在当前adapter中的position
     *
     * @param position
     * @return
     */
    public int getSectionHeaderHeight(int position) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 9) != null)
            return ((Integer) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 9).accessFunc(9, new Object[]{new Integer(position)}, this)).intValue();

        // Only header positions have a height; every other position returns -1.
        if (headerPositions.containsValue(position)) {
            int sectionPosition = 0;
            // Keys are section indices 0..n-1, so get(i) reads the header of section i; this
            // linear search turns a header position back into its section index.
            for (int i = 0; i < headerPositions.size(); i++) {
                if (headerPositions.get(i) == position) {
                    sectionPosition = i;
                    break;
                }
            }
            try {
                double height;
                // sectionHeaders is read as an array by section index or as a map by section
                // identity; the int cast truncates fractional heights.
                if (sectionHeights.getType("sectionHeaders") == ReadableType.Array) {
                    height = sectionHeights.getArray("sectionHeaders").getDouble(sectionPosition);
                } else {
                    height = sectionHeights.getMap("sectionHeaders").getDouble(sectionIdentities.getString(sectionPosition));
                }
                return (int) height;
            } catch (Exception e) {
                return -1;
            }

        } else {
            return -1;
        }
    }

    /**
     * 根据在列表中的position，获取具体的分组sectionIndex
     *
     * @param position
     * @return
     */
    public int getSectionPosition(int position) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 10) != null)
            return ((Integer) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 10).accessFunc(10, new Object[]{new Integer(position)}, this)).intValue();

        // Walks entries from the last index backward and returns the first section whose header is
        // at or before position; with headers at 0 and 3, positions 3 to 6 give section 1 and 0 to
        // 2 give section 0. This relies on keyAt listing sections in ascending order.
        for (int i = headerPositions.size() - 1; i >= 0; i--) {
            int index = headerPositions.keyAt(i);
            if (position >= headerPositions.get(index)) {
                return index;
            }
        }
        // Reached only for a negative position or an empty table.
        return -1;
    }

    /**
     * 当前position是否是headerIndex
     *
     * @param position
     * @return
     */
    public boolean isHeaderView(int position) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 8) != null)
            return ((Boolean) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 8).accessFunc(8, new Object[]{new Integer(position)}, this)).booleanValue();

        // Linear scan of every header position, so cost grows with the section count.
        for (int i : headerPositions.values()) {
            if (i == position) {
                return true;
            }
        }
        return false;
    }

    public void setItemHeights(ReadableMap _readableMap) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 4) != null) {
            ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 4).accessFunc(4, new Object[]{_readableMap}, this);
            return;
        }

        // A null map clears itemHeights but leaves both height lists as they were.
        itemHeights = _readableMap;
        if (itemHeights == null) {
            return;
        }
        // Both lists are rebuilt from the identities parse stored; for sections of 2 and 3 rows
        // the header list becomes [-1, a, b, -1, c, d, e] and the plain list [a, b, c, d, e].
        itemHeightsListWhthHeader.clear();
        itemHeightsList.clear();
        for (int i = 0; i < sectionIdentities.size(); i++) {  //所有的item高度
            itemHeightsListWhthHeader.add(-1.0d);
            for (int j = 0; j < rowIdentities.getArray(i).size(); j++) {
                // A row whose height can't be read is stored as -1.
                double height = getItemHeight(i, j);
                itemHeightsListWhthHeader.add(height);
                itemHeightsList.add(height);
            }
        }
    }

    /**
     * Reads rowHeights in the same four shapes as _dataBlob: sections by index or by section
     * identity, rows by index or by row identity.
     */
    private double getItemHeight(int sectionIndex, int rowIndex) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 5) != null)
            return ((Double) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 5).accessFunc(5, new Object[]{new Integer(sectionIndex), new Integer(rowIndex)}, this)).doubleValue();

        try {
            double height;
            if (itemHeights.getType("rowHeights") == ReadableType.Array) {
                if (itemHeights.getArray("rowHeights").getType(sectionIndex) == ReadableType.Array) {
                    //[[]]
                    height = itemHeights.getArray("rowHeights").getArray(sectionIndex).getDouble(rowIndex);
                } else {
                    //[{},{}]
                    height = itemHeights.getArray("rowHeights").getMap(sectionIndex).getDouble(rowIdentities.getArray(sectionIndex).getString(rowIndex));
                }
            } else {
                if (itemHeights.getMap("rowHeights").getType(sectionIdentities.getString(sectionIndex)) == ReadableType.Array) {
                    //{[]}
                    height = itemHeights.getMap("rowHeights").getArray(sectionIdentities.getString(sectionIndex)).getDouble(rowIndex);
                } else {
                    //{{}}
                    height = itemHeights.getMap("rowHeights").getMap(sectionIdentities.getString(sectionIndex)).getDouble(rowIdentities.getArray(sectionIndex).getString(rowIndex));
                }
            }
            return height;
        } catch (Exception e) {
            return -1;
        }
    }

    public void setSectionHeights(ReadableMap _readableMap) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 3) != null) {
            ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 3).accessFunc(3, new Object[]{_readableMap}, this);
            return;
        }

        // A map without a non-null sectionHeaders is ignored and any earlier sectionHeights stays
        // in place.
        if (_readableMap.hasKey("sectionHeaders") && !_readableMap.isNull("sectionHeaders")) {
            sectionHeights = _readableMap;
        }
    }

    public static DataSource parse(DataSource dataSource, ReadableMap readableMap) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 2) != null)
            return (DataSource) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 2).accessFunc(2, new Object[]{dataSource, readableMap}, null);


        // Refills the given instance in place; the height lists are untouched, so they match the
        // new rows only after setItemHeights runs again.
        dataSource.rowIdentities = readableMap.getArray("rowIdentities");
        dataSource.sectionIdentities = readableMap.getArray("sectionIdentities");
        dataSource.readableMap = readableMap;
        dataSource.dataCount = 0;
        dataSource.dataCountWithHeader = 0;
        dataSource.headerPositions.clear();
        for (int i = 0; i < dataSource.sectionIdentities.size(); i++) {
            // The header takes the next slot before its rows, so its position is the count so far
            // minus one; for sections of 2 and 3 rows headers land at 0 and 3 and the counts end
            // at 5 and 7.
            dataSource.dataCountWithHeader++;//header
            dataSource.headerPositions.put(i, dataSource.dataCountWithHeader - 1);
            for (int j = 0; j < dataSource.rowIdentities.getArray(i).size(); j++) {
                dataSource.dataCountWithHeader++;//item
                dataSource.dataCount++;//item
            }
        }
        return dataSource;
    }

    public double getItemHeight(int position, boolean needHeader) {
        if (ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 6) != null) {
            return ((Double) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 6).accessFunc(6, new Object[]{new Integer(position), new Byte(needHeader ? (byte) 1 : (byte) 0)}, this)).doubleValue();
        }

        // An index outside the list returns 0, while unreadable row heights are stored as -1 and
        // header slots in the header list read as -1.
        try {
            if (needHeader) {
                return itemHeightsListWhthHeader.get(position);
            } else {
                return itemHeightsList.get(position);
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
