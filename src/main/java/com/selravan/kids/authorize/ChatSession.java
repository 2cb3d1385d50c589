/*
 * Contract for the authorization presenter: attach a view, load pending requests, and cancel or
 * tear down the work.
 */
package com.selravan.kids.authorize;

import com.selravan.kids.base.BaseActivity;

public interface ChatSession {

    void queryData(String phone, String deviceID);

    void attachView(BaseActivity view);

    void destroy();

    void cancelRequests();

}
