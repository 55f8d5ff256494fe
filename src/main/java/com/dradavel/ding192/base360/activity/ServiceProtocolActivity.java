package com.dradavel.ding192.base360.activity;

import com.dradavel.ding192.base360.constants.Constants;

/**
 * The service agreement (服务协议) web page.
 */
public class ServiceProtocolActivity extends BirthCommentActivity {

    @Override
    protected String url() {
        return Constants.SERVICE_PROTOCOL_URL;
    }
}
