/*
 * Caches, per request code, a filtered card list together with a section index of card type names
 * and their positions in that list. init filters the given list by isCardOrganization according to
 * the request code, then stores the result, the names in list order and a name-to-position map in
 * three SparseArrays keyed by that code. getDepositCardList, getIndexList and getPosition only
 * read these caches, and each throws unless init has already run for the same code. The three
 * arrays share the request code as key and are replaced together on every init.
 */
package ctrip.android.pay.view.utils;

import android.util.SparseArray;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositCardSelectUtil {
    /**
     * Filtered list per request code; the getters treat the presence of an entry here as proof
     * that init has run for that code.
     */
    public SparseArray<ArrayList<CreditCardViewItemModel>> cacheMap = new SparseArray();
    /**
     * Maps each cardTypeName to a position in the cached list; stored only when at least one card
     * passed the filter.
     */
    public SparseArray<HashMap<String,Integer>> indexCacheMap = new SparseArray<>();
    /**
     * Card type names in list order, one per card, repeats included; getPosition uses the section
     * number as an index into this list.
     */
    public SparseArray<ArrayList<String>> indexStrCacheMap = new SparseArray<>();

    public ArrayList<CreditCardViewItemModel> getDepositCardList(int requestCode) {
        // 560f65a3d9218e02cde1d348835054ef
        if(ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 2) != null)
            return (ArrayList<CreditCardViewItemModel>) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 2).accessFunc(2, new Object[] {new Integer(requestCode)}, this);
        // A stored empty list counts as initialized; only a missing entry throws.
        if(cacheMap.get(requestCode) == null){
            throw new RuntimeException("Must call initDepositCardList() before this.");
        }
        return cacheMap.get(requestCode);
    }

    public ArrayList<String> getIndexList(int requestCode){
        // 560f65a3d9218e02cde1d348835054ef
        if(ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 4) != null)
            return (ArrayList<String>) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 4).accessFunc(4, new Object[] {new Integer(requestCode)}, this);
        if(cacheMap.get(requestCode) == null){
            throw new RuntimeException("Must call initDepositCardList() before this.");
        }
        // When init kept no cards the index was never stored, so an empty list is returned rather
        // than null.
        if(indexStrCacheMap.indexOfKey(requestCode) < 0 || indexStrCacheMap.get(requestCode) == null){
            return new ArrayList();
        }
        return indexStrCacheMap.get(requestCode);
    }

    public int getPosition(int requestCode,int section){
        // 560f65a3d9218e02cde1d348835054ef
        if(ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 3) != null)
            return (Integer) ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 3).accessFunc(3, new Object[] {new Integer(requestCode),new Integer(section)}, this);
        if(cacheMap.get(requestCode) == null){
            throw new RuntimeException("Must call initDepositCardList() before this.");
        }
        // Gives -1 when no index exists for this code or the section is past the last name, e.g.
        // names [A, B] and section 2 gives -1.
        if(indexCacheMap.indexOfKey(requestCode) < 0 || indexCacheMap.get(requestCode) == null || section >= indexStrCacheMap.get(requestCode).size()) return  -1;
        String indexName = indexStrCacheMap.get(requestCode).get(section);
        // A repeated name maps to its last position: names [A, B, A] with section 0 resolve A to
        // 2, not 0.
        return indexCacheMap.get(requestCode).get(indexName);
    }

    public void init(int requestCode,ArrayList<CreditCardViewItemModel> creditCardList) {
        // 560f65a3d9218e02cde1d348835054ef
        if(ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 1) != null){
            ASMUtils.getInterface("560f65a3d9218e02cde1d348835054ef", 1).accessFunc(1, new Object[] {new Integer(requestCode),creditCardList}, this);;
            return ;
        }
        // All three entries are dropped so that a new init which keeps no cards cannot leave the
        // previous call's index behind.
        if( cacheMap.get(requestCode) != null){
            cacheMap.remove(requestCode);
            indexCacheMap.remove(requestCode);
            indexStrCacheMap.remove(requestCode);
        }
        ArrayList<CreditCardViewItemModel> cacheList = new ArrayList<>();
        ArrayList<String>  indexList = new ArrayList<>();
        HashMap<String,Integer> indexMap = new HashMap<>();
        // 4180 keeps only cards whose isCardOrganization is false and 4192 keeps only those where
        // it is true; any other code, or a null or empty input, stores an empty list.
        if(requestCode == 4180){
            if(creditCardList != null && !creditCardList.isEmpty()){
                // An exception inside the loop stops filtering, and the cards added before it are
                // kept.
                try {
                    for (CreditCardViewItemModel creditCardViewItemModel : creditCardList) {
                        if (!creditCardViewItemModel.isCardOrganization)
                            cacheList.add(creditCardViewItemModel);
                    }
                } catch (Exception e){}
            }
        } else if(requestCode == 4192){
            if(creditCardList != null && !creditCardList.isEmpty()){
                cacheList.clear();
                for (CreditCardViewItemModel creditCardViewItemModel : creditCardList) {
                    if (creditCardViewItemModel.isCardOrganization)
                        cacheList.add(creditCardViewItemModel);
                }
            }
        }

        // The list is stored even when empty, so the getters stop throwing for this code after any
        // init.
        if( cacheList.size() >= 0 ){
            //cache list
            cacheMap.put(requestCode,cacheList);
            String ss = "";
            //cache map
            for (int i = 0 ; i < cacheList.size(); i++) {
                ss = cacheList.get(i).cardTypeName;
                indexMap.put(ss,i);
                indexList.add(ss);
            }
            // With no cards the index stays unstored, so getIndexList returns an empty list and
            // getPosition returns -1.
            if( !indexMap.isEmpty()){
                indexCacheMap.put(requestCode,indexMap);
                indexStrCacheMap.put(requestCode, indexList);
            }
        }
    }
}
