/*
 * Sends task-center reports to a remote server and passes the outcome to the caller. activeReport
 * is gated by the shared static flag hasReport, so once a daily report succeeds, later calls do
 * nothing until a failure clears the flag. The other four methods each build a base POST request
 * through OkNetUtils, add their own form parameters and run it asynchronously. A reply with status
 * 1 goes to the listener's reportSuccess with an id taken from the response data. Any other
 * status, a null body or a network error goes to reportFail. A null listener just drops the
 * result, apart from any toast.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.widget.Toast;

import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ActionReportUtil {

    /**
     * Shared by every caller of activeReport. Only the daily-report callback sets it: true on
     * success and false on failure, so a failed report is tried again on the next call.
     */
    public static boolean hasReport;

    /**
     * Stops early when a report already succeeded or when ConfigUtil.channel_user_id is the empty
     * string; a null id passes this check. Otherwise it hands off to LoginUtil.dailyReport with 1.
     * Any exception thrown while starting is printed and swallowed, so callers never see it.
     */
    public static void activeReport(final Context context) {
        try {
            if (hasReport) {
                return;
            }
            if ("".equals(ConfigUtil.channel_user_id)) {
                return;
            }
            // hasReport changes only when this callback runs, not when the request is sent.
            LoginUtil.dailyReport(context, 1, new ReportCompletListener() {
                @Override
                public void reportSuccess() {
                    hasReport = true;
                }

                @Override
                public void reportFail() {
                    hasReport = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts task_id and parses the reply as NormalCallBack. For example, status 1 with data whose
     * award_log_id is "abc" calls reportSuccess("abc"), and status 1 with null data calls
     * reportSuccess(""). Any other status shows the server message as a short toast before
     * reportFail.
     */
    public static void reportShanhu(final Context context, int taskId, final ReportListener reportListener) {
        String url = "https://report.example/index.php/zp/shu_award_type";
        PostRequest request = OkNetUtils.getBasePostRequest(context, url);
        request.params("task_id", taskId);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null) {
                    int status = normalCallBack.getStatus();
                    if (status == 1) {
                        if (reportListener != null) {
                            // The award id is looked up only when a listener exists to receive it.
                            NormalCallBack.Data data = normalCallBack.getData();
                            String awardLogID = "";
                            if (data != null) {
                                awardLogID = data.getAward_log_id();
                            }
                            reportListener.reportSuccess(awardLogID);
                        }
                    } else {
                        String msg = normalCallBack.getMsg();
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of passing null to the toast.
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                        if (reportListener != null) {
                            reportListener.reportFail();
                        }
                    }
                } else {
                    if (reportListener != null) {
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                // Lets NormalTypeCallback's own error handling run before the listener hears of
                // the failure.
                super.onError(response);
                if (reportListener != null) {
                    reportListener.reportFail();
                }
            }

        });
    }

    /**
     * Same request and reply handling as reportShanhu; only the endpoint path differs. Success
     * passes award_log_id, and a non-1 status toasts the server message.
     */
    public static void updateVideoTimesNew(final Context context, int taskId, final ReportListener reportListener) {
        PostRequest request = OkNetUtils.getBasePostRequest(context, "https://report.example/index.php/zp/ad_reward");
        request.params("task_id", taskId);

        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null) {
                    int status = normalCallBack.getStatus();
                    if (status == 1) {
                        if (reportListener != null) {
                            NormalCallBack.Data data = normalCallBack.getData();
                            String awardLogID = "";
                            if (data != null) {
                                awardLogID = data.getAward_log_id();
                            }
                            reportListener.reportSuccess(awardLogID);
                        }
                    } else {
                        String msg = normalCallBack.getMsg();
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                        if (reportListener != null) {
                            reportListener.reportFail();
                        }
                    }
                } else {
                    if (reportListener != null) {
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                if (reportListener != null) {
                    reportListener.reportFail();
                }
            }

        });
    }

    /**
     * Sends ad_type, the package name and TaskCenterItemEvent.logidStep2, reading both static
     * fields at call time, so whatever they hold then is what goes out. On success it passes the
     * data's logid, not award_log_id. Unlike the two award reports, a non-1 status shows no toast.
     */
    public static void updateLaxinState(final Context context, String packagename, final ReportListener reportListener) {
        String url = "https://report.example/index.php/seniority/lx_success_report";
        PostRequest request = OkNetUtils.getBasePostRequest(context, url);
        request.params("ad_type", AdConfigUtil.adTypeParam);
        request.params("packagename", packagename);
        request.params("logid", TaskCenterItemEvent.logidStep2);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                // A null body and a non-1 status share the same failure branch.
                if (normalCallBack != null && normalCallBack.getStatus() == 1) {
                    NormalCallBack.Data data = normalCallBack.getData();
                    if (reportListener != null) {
                        reportListener.reportSuccess(data != null ? data.getLogid() : "");
                    }
                } else {
                    if (reportListener != null) {
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                if (reportListener != null) {
                    reportListener.reportFail();
                }
            }
        });
    }

    /**
     * Handles the reply exactly like updateLaxinState, but posts only packagename.
     */
    public static void updateAliveState(final Context context, String packagename, final ReportListener reportListener) {
        String url = "https://report.example/index.php/seniority/lh_success_report";
        PostRequest request = OkNetUtils.getBasePostRequest(context, url);
        request.params("packagename", packagename);
        request.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {

            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null && normalCallBack.getStatus() == 1) {
                    NormalCallBack.Data data = normalCallBack.getData();
                    if (reportListener != null) {
                        reportListener.reportSuccess(data != null ? data.getLogid() : "");
                    }
                } else {
                    if (reportListener != null) {
                        reportListener.reportFail();
                    }
                }
            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                if (reportListener != null) {
                    reportListener.reportFail();
                }
            }
        });
    }
}
