/*
 * Empty activity; all behaviour comes from EaseBaseActivity.
 */
package com.renvivo.parents.im.easeui;

public class EaseBaiduMapActivity extends EaseBaseActivity {
}
