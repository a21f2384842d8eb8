/*
 * Holds one supplier's record as strings read from a fastjson object, plus a nested evaluation
 * summary. The JSON constructor copies each key into the field of the same name, then builds
 * EvalInfo from the "evalInfo" sub-object. The no-argument constructor resets fields to blank or
 * "0" defaults. A parse failure does not throw: it shows up in isOk, and evalInfo carries its own
 * isOk, so callers check both before using the values.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class SuppInfo
{
    public String   AddrDetail = "";
    public String   Attachments = "";
    public String   City = "";
    public String   District = "";
    /**
     * EndTime, Mobile, TransMoney, Level, DisRate and Percent start at "0" rather than "", so a
     * field that was never set still reads as a number-like string.
     */
    public String   EndTime = "0";
    public String   EvalMark = "";
    public String   IsFavor = "";
    public String   Latitude = "";
    public String   Longitude = "";
    public String   Mobile = "0";
    public String   Province = "";
    public String   Remark = "";
    public String   Renjun = "";
    public String   ShopImage = "";
    public String   ShouyeData = "";
    public String   StartTime = "";
    public String   SuppId = "";
    public String   SuppKind = "";
    public String   SuppName = "";
    public String   prodCount = "";
    public String   FirstOkTime = "";
    public String   TranseMethod = "";
    public String   TransMoney = "0";
    public String   Level = "0";
    public String   DisRate = "0";
    public String   Percent = "0";
    public EvalInfo evalInfo = new EvalInfo();
    /**
     * The JSON constructor sets this false only when it throws. Fields assigned before the failure
     * keep their parsed values, so a false isOk means the object may be partly filled.
     */
    public boolean  isOk = true;
    /**
     * The no-argument constructor does not reset cartTotalCount or cartTotalPrice, so they rely on
     * these initializers.
     */
    public String   cartTotalCount = "0";
    public String   cartTotalPrice = "0";

    /**
     * Repeats the field initializers for every field except isOk and the two cart fields, which
     * keep their declared values.
     */
    public SuppInfo()
    {
        AddrDetail = "";
        Attachments = "";
        City = "";
        District = "";
        EndTime = "0";
        EvalMark = "";
        IsFavor = "";
        Latitude = "";
        Longitude = "";
        Mobile = "0";
        Province = "";
        Remark = "";
        Renjun = "";
        ShopImage = "";
        ShouyeData = "";
        StartTime = "";
        SuppId = "";
        SuppKind = "";
        SuppName = "";
        prodCount = "";
        FirstOkTime = "";
        TranseMethod = "";
        TransMoney = "0";
        Level = "0";
        DisRate = "0";
        Percent = "0";
        evalInfo = new EvalInfo();
    }

    /**
     * Every field is overwritten with whatever getString returns, so the declared defaults do not
     * survive here. A null jObj throws on the first read and leaves isOk false.
     */
    public SuppInfo(JSONObject jObj)
    {
        try
        {
            AddrDetail = jObj.getString("AddrDetail");
            Attachments = jObj.getString("Attachments");
            City = jObj.getString("City");
            District = jObj.getString("District");
            EndTime = jObj.getString("EndTime");
            EvalMark = jObj.getString("EvalMark");
            IsFavor = jObj.getString("IsFavor");
            Latitude = jObj.getString("Latitude");
            Longitude = jObj.getString("Longitude");
            Mobile = jObj.getString("Mobile");
            Province = jObj.getString("Province");
            Remark = jObj.getString("Remark");
            Renjun = jObj.getString("Renjun");
            ShopImage = jObj.getString("ShopImage");
            ShouyeData = jObj.getString("ShouyeData");
            StartTime = jObj.getString("StartTime");
            SuppId = jObj.getString("SuppId");
            SuppKind = jObj.getString("SuppKind");
            SuppName = jObj.getString("SuppName");
            prodCount = jObj.getString("prodCount");
            FirstOkTime = jObj.getString("FirstOkTime");
            TranseMethod = jObj.getString("TranseMethod");
            TransMoney = jObj.getString("TransMoney");
            DisRate = jObj.getString("DisRate");
            Percent = jObj.getString("Percent");
            Level = jObj.getString("Level");

            cartTotalCount = jObj.getString("cartTotalCount");
            cartTotalPrice = jObj.getString("cartTotalPrice");

            // If the sub-object cannot be read, EvalInfo's own constructor catches the failure and
            // sets its isOk false, while this object's isOk stays true. For example, a null
            // evalObj fails at its first getString inside EvalInfo.
            JSONObject evalObj = jObj.getJSONObject("evalInfo");
            evalInfo = new EvalInfo(evalObj);

            isOk = true;
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }

    /**
     * This is an inner, non-static class, so it is created through a SuppInfo instance. It uses
     * the same isOk convention as the outer class.
     */
    public class EvalInfo
    {
        public String  average = "";
        public String  cnt = "";
        public String  highEval = "";
        public String  total = "";
        public boolean isOk = true;

        public EvalInfo()
        {
            average = "";
            cnt = "";
            highEval = "";
            total = "";
            isOk = true;
        }

        public EvalInfo(JSONObject jObj)
        {
            try
            {
                average = jObj.getString("average");
                cnt = jObj.getString("cnt");
                highEval = jObj.getString("highEval");
                total = jObj.getString("total");

                isOk = true;
            }
            catch (Exception e)
            {
                isOk = false;
            }
        }
    }
}
