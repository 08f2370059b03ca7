// Stand-in for WeChat billing: a request sent through IWXAPI.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
