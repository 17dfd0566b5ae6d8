/*
 * Pairs a display title with one Coordinate, whose type string, as in the example below, resolves
 * through Coordinate.getGeoType. Getters and setters first check ASMUtils.getInterface with their
 * own index and defer to a non-null handler.
 */
package ctrip.business.crn.newmap.model;

import com.hotfix.patchdispatcher.ASMUtils;

public class NavigationData {

    /**
     * title : 标题1
     * coordinate : {"latitude":24.88968,"longitude":102.937185,"type":"GCJ02"}
     */

    private String title;
    /**
     * Held by reference and null until setCoordinate is called, so callers that read latitude
     * through it must check for null first.
     */
    private Coordinate coordinate;

    public String getTitle() {

        if(ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",1)!=null){return (String)ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",1).accessFunc(1, new Object[0],this);}
        return title;
    }

    public Coordinate getCoordinate() {

        if(ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",3)!=null){return (Coordinate)ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",3).accessFunc(3, new Object[0],this);}
        return coordinate;
    }

    public void setTitle(String title) {

        if(ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",2)!=null){ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",2).accessFunc(2, new Object[]{title},this);return;}
        this.title = title;
    }

    public void setCoordinate(Coordinate coordinate) {

        if(ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",4)!=null){ASMUtils.getInterface("434b6dfb5c1c4229822d8471f844c797",4).accessFunc(4, new Object[]{coordinate},this);return;}
        this.coordinate = coordinate;
    }
}
