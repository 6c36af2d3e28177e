/*
 * Runs three Android test cases that pass fixed inputs to ToolOfCipher's MD5 and SHA-1 helpers,
 * BasePostBean.beanToGson and ToolOfString.getChineseNum, and prints each result. None of them
 * asserts on its output, so each test passes unless a call throws.
 */
package com.wp.common;

import android.test.AndroidTestCase;

import com.wp.common.common.ToolOfCipher;
import com.wp.common.common.ToolOfString;
import com.wp.common.net.beans.BasePostBean;

//单元测试
public class UnitTest extends AndroidTestCase {

    public void testEccryptMD5(){
        String content = "dsfdsafdsf23432542354235dfgdfsgdsfgeadsgf412311312423";
        String encryStr = ToolOfCipher.eccryptMD5Str(content);
        System.out.println("eccryptMD5Str  wp-->" + encryStr);

        String gson = new BasePostBean().beanToGson();
        System.out.println("gson  wp-->" + gson);
    }

    public void testEncodeSHA1(){
        String str = "-djk3456789+=123看哦了——a_bccmsuemgjsl;al:dqpdmcldojuedidkdjdjfkj";
        String sha1 = ToolOfCipher.encodeSHA1(str);
        System.out.println("testEncodeSHA1-->" + sha1);
    }

    public void testReplace(){

        String strTmp = ToolOfString.getChineseNum("19");
        System.out.println("testReplace-->" + strTmp);
    }

}
