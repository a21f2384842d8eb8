/*
 * Placeholder record whose JSON constructor reads no keys, so that constructor only sets isOk to
 * true; the no-argument constructor names it "test".
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class TestDataInfo
{
    String  testId = "";
    String  testName = "";
    public boolean isOk = true;

    public TestDataInfo()
    {
        testName = "test";
        isOk = true;
    }

    public TestDataInfo(JSONObject jObj)
    {
        try
        {
            isOk = true;
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
