package com.dradavel.ding192.base360.activity;

import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;

/**
 * Looks a report up another way: the OTHER_WAY_URL web page with the stored uid.
 */
public class OtherWayActivity extends BirthCommentActivity {

    @Override
    protected String url() {
        return Constants.OTHER_WAY_URL + SPUtil.get(this, "uid", "");
    }
}
