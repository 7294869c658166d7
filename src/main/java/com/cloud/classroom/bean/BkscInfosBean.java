/*
 * Keeps four string flags for the item identified by scId, each starting as "0" and changed only
 * through its setter. scId is fixed by the constructor, and none of the shown accessors exposes
 * it.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class BkscInfosBean implements Serializable {

    private static final long serialVersionUID = -8797977936443090918L;

    public BkscInfosBean(String scId)
    {
        this.scId = scId;

    }

    //上节
    private String isSee="0";
    //预习
    private String isPre="0";
    //本节
    private String isCurr="0";
    //复习
    private String isRev="0";

    private String scId;


    public String getIsCurr ()
    {
        return isCurr;
    }

    public String getIsPre ()
    {
        return isPre;
    }

    public String getIsRev ()
    {
        return isRev;
    }

    public String getIsSee ()
    {
        return isSee;
    }

    public void setIsCurr (String isCurr)
    {
        this.isCurr = isCurr;
    }

    public void setIsPre (String isPre)
    {
        this.isPre = isPre;
    }

    public void setIsRev (String isRev)
    {
        this.isRev = isRev;
    }

    public void setIsSee (String isSee)
    {
        this.isSee = isSee;
    }
}
