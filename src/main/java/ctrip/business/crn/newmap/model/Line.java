/*
 * Describes a line to draw: a list of Coordinate points plus color, dash style, width, an
 * identifying string and a priority. Every accessor first asks ASMUtils.getInterface with its own
 * index. A non-null handler answers through accessFunc, with arguments boxed in an Object array,
 * and the field is not touched. The class only holds data; nothing here validates values or orders
 * lines by priority.
 */
package ctrip.business.crn.newmap.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

/**
 * 线路
 *
 */

public class Line {

    private List<Coordinate> coordinateList;//坐标点列表

    private int lineColor; //颜色（argb）
    private boolean isDash;//是否是虚线
    private int width;//线宽
    private String identify;//标识
    private int priority;//线路的优先级

    public List<Coordinate> getCoordinateList() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",1)!=null){return (List)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",1).accessFunc(1, new Object[0],this);}
        return coordinateList;
    }

    public String getIdentify() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",9)!=null){return (String)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",9).accessFunc(9, new Object[0],this);}
        return identify;
    }

    public int getLineColor() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",3)!=null){return (Integer)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",3).accessFunc(3, new Object[0],this);}
        return lineColor;
    }

    /**
     * Priority is only stored; no comparison or ordering of lines happens in this class.
     */
    public int getPriority() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",11)!=null){return (Integer)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",11).accessFunc(11, new Object[0],this);}
        return priority;
    }

    public int getWidth() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",5)!=null){return (Integer)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",5).accessFunc(5, new Object[0],this);}
        return width;
    }

    /**
     * The handler's result is unboxed from Boolean, while setIsDash passes the flag to its handler
     * as a Byte.
     */
    public boolean isIsDash() {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",7)!=null){return (Boolean)ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",7).accessFunc(7, new Object[0],this);}
        return isDash;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getCoordinateList. A null list is stored as given.
     */
    public void setCoordinateList(List<Coordinate> coordinateList) {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",2)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",2).accessFunc(2, new Object[]{coordinateList},this);return;}
        this.coordinateList = coordinateList;
    }

    public void setIdentify(String identify) {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",10)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",10).accessFunc(10, new Object[]{identify},this);return;}
        this.identify = identify;
    }

    public void setIsDash(boolean isDash) {

        // The boolean is passed as a Byte, 1 for true and 0 for false, rather than as a Boolean.
        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",8)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",8).accessFunc(8, new Object[]{new Byte(isDash?(byte)1:(byte)0)},this);return;}
        this.isDash = isDash;
    }

    /**
     * The color is one packed ARGB int with alpha in the top byte. For example, 0xFF0000FF is
     * opaque blue and 0x00FFFFFF is fully transparent.
     */
    public void setLineColor(int lineColor) {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",4)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",4).accessFunc(4, new Object[]{new Integer(lineColor)},this);return;}
        this.lineColor = lineColor;
    }

    public void setPriority(int priority) {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",12)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",12).accessFunc(12, new Object[]{new Integer(priority)},this);return;}
        this.priority = priority;
    }

    public void setWidth(int width) {

        if(ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",6)!=null){ASMUtils.getInterface("9b0f9daf6ae5009b4c5d071309d12801",6).accessFunc(6, new Object[]{new Integer(width)},this);return;}
        this.width = width;
    }
}
