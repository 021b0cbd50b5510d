/*
 * Declares the calls that HDRouter's proxy forwards. Each method's ActionName and ModuleName keys
 * select a registered module and one of its actions, and all five methods here share the same
 * module key.
 */
package com.alrebex.center.router;

import android.app.Activity;

public interface IHDRouter {

    @ActionName("05d1773b9c12baf8a8789e20ce144b2f")
    @ModuleName("b7221d1de599b4046acb7112aa7c4371")
    void startReader(String filePath, String fileName);

    @ActionName("43abe614fb417ae40da0abaaa7d0b3dd")
    @ModuleName("b7221d1de599b4046acb7112aa7c4371")
    void startPDF(Activity activity, String filePath, String fileExplain);

    @ActionName("af15fb7de0435b66878a1b4c1a864801")
    @ModuleName("b7221d1de599b4046acb7112aa7c4371")
    void stopPDF(String filePath);

    @ActionName("ba196152fcf3a9a204e25a10608035b3")
    @ModuleName("b7221d1de599b4046acb7112aa7c4371")
    void startH5Page(String fromClassName, String url);

    @ActionName("e32fc40ab246bbaff2d395c1ce5b0ae4")
    @ModuleName("b7221d1de599b4046acb7112aa7c4371")
    void showStaticsH5UI(String url, String[] ids);

}
