/*
 * View contract for TopSDKPresenter; it adds nothing beyond BaseView<String>.
 */
package com.core.sdk.manager.mvp;

import com.core.sdk.base.mvp.BaseView;

public interface TopSDKView extends BaseView<String> {

}
