/*
 * Keeps a per-day tally of user actions in SharedPreferences, stored as one JSON string under the
 * app's flower key, and announces each update with an in-package broadcast. saveFlowerInfoToLocal
 * is the entry point. It loads the stored record and rebuilds it through initLocalTodayTaskModel
 * when the record is missing or dated another day. Otherwise it bumps the counter named by the
 * action, up to a fixed daily cap. The record's key set depends on RenvivoAppction.isParentApp, so
 * the parent and non-parent builds track different actions. The instance itself holds no tally
 * state; all of it lives in the preferences entry.
 */
package com.renvivo.parents.utils;

import android.content.Intent;

import com.renvivo.parents.RenvivoAppction;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the singleton reference the class has no fields, so every call reads and writes the
 * preferences entry directly.
 */
public class FlowerStatisticsUtils {

    private static FlowerStatisticsUtils flowerStatisticsUtils;

    /**
     * Creates the instance on the first call, when the field is still null, and returns that same
     * object on every later call.
     */
    public static FlowerStatisticsUtils getFlowerStatisticsUtilInstance() {
        if (flowerStatisticsUtils == null) {
            flowerStatisticsUtils = new FlowerStatisticsUtils();
        }
        return flowerStatisticsUtils;
    }

    /**
     * 保存鲜花数据到本地
     */
    public void saveFlowerInfoToLocal(String value) {
        // An absent entry reads as the empty string, which is the signal to build a fresh record.
        String returnSPJson = RenvivoAppction.getDataInitConfig().getSharedPreferences()
                .getString(RenvivoAppction.getFlowerSPKey(), "");
        JSONObject returnSPJobj;
        if ("".equals(returnSPJson)) {
            // Both branches make the same call, because initLocalTodayTaskModel checks isParentApp
            // itself to choose the key set.
            if (RenvivoAppction.isParentApp) {
                initLocalTodayTaskModel(value);
            } else {
                initLocalTodayTaskModel(value);
            }
        } else {
            try {
                returnSPJobj = new JSONObject(returnSPJson);
                // If the stored record has no time key, getString throws JSONException, which
                // skips every update below but still reaches the final broadcast.
                String saveDate = returnSPJobj.getString("time");
                Date d = new Date(System.currentTimeMillis());
                // The stored time was written with this same pattern, so plain string equality
                // detects a new day; both dates are formatted in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(d);
                if (!currentDate.equals(saveDate)) {
                    // A record from an earlier day is replaced whole, so every counter restarts at
                    // 0 except the one for this action, which starts at 1.
                    initLocalTodayTaskModel(value);
                } else {
                    // first_login is a one-time flag per day: a stored true is flipped to false
                    // and saved.
                    if ("first_login".equals(value)) {
                        if (returnSPJobj.getBoolean("first_login")) {
                            returnSPJobj.put(value, false);
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                            // This path sends its own broadcast and returns, so the broadcast at
                            // the end is not sent a second time; when the flag is already false,
                            // the method instead falls through to that final broadcast.
                            Intent intent = new Intent();
                            intent.setAction("com.renvivo.parents.activrtyvalue.change");
                            intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                            RenvivoAppction.getApplication().sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
                            return;
                        }
                    } else if ("send_comment".equals(value)) {
                        // Each counter stops at a per-action daily cap: 10 for send_comment, 4 for
                        // im_send_msg, read_article and remark, 3 for send_dynamic and share, 2
                        // for send_video and publish_growing, and 1 for commit_homework,
                        // send_homework and send_notice. For example, with send_dynamic at 2 a
                        // call stores 3, and any further call that day leaves it at 3 and writes
                        // nothing.
                        int count = returnSPJobj.getInt("send_comment");
                        if (count < 10) {
                            // The incremented record is written back whole. apply updates the
                            // in-memory preferences at once and saves to disk in the background,
                            // so the next call in this process already sees the new count.
                            returnSPJobj.put(value, (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("send_dynamic".equals(value)) {
                        int count = returnSPJobj.getInt("send_dynamic");
                        if (count < 3) {
                            returnSPJobj.put(value, (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("send_video".equals(value)) {
                        int count = returnSPJobj.getInt("send_video");
                        if (count < 2) {
                            returnSPJobj.put(value, (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("commit_homework".equals(value)) {
                        // A record built by the non-parent branch of initLocalTodayTaskModel has
                        // no commit_homework, publish_growing or read_article key, so there getInt
                        // throws and the catch leaves the stored record unchanged.
                        int count = returnSPJobj.getInt("commit_homework");
                        if (count < 1) {
                            returnSPJobj.put("commit_homework", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("send_homework".equals(value)) {
                        // Likewise, send_homework, im_send_msg, send_notice and remark exist only
                        // in records built by the non-parent branch; on a parent-built record
                        // these lookups throw and nothing is saved.
                        int count = returnSPJobj.getInt("send_homework");
                        if (count < 1) {
                            returnSPJobj.put("send_homework", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("im_send_msg".equals(value)) {
                        int count = returnSPJobj.getInt("im_send_msg");
                        if (count < 4) {
                            returnSPJobj.put("im_send_msg", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("send_notice".equals(value)) {
                        int count = returnSPJobj.getInt("send_notice");
                        if (count < 1) {
                            returnSPJobj.put("send_notice", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("publish_growing".equals(value)) {
                        int count = returnSPJobj.getInt("publish_growing");
                        if (count < 2) {
                            returnSPJobj.put("publish_growing", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("read_article".equals(value)) {
                        int count = returnSPJobj.getInt("read_article");
                        if (count < 4) {
                            returnSPJobj.put("read_article", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("remark".equals(value)) {
                        int count = returnSPJobj.getInt("remark");
                        if (count < 4) {
                            returnSPJobj.put("remark", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    } else if ("share".equals(value)) {
                        int count = returnSPJobj.getInt("share");
                        if (count < 3) {
                            returnSPJobj.put("share", (count + 1));
                            RenvivoAppction.getDataInitConfig().getSharedPreferences()
                                    .edit()
                                    .putString(RenvivoAppction.getFlowerSPKey(), returnSPJobj.toString())
                                    .apply();
                        }
                    }
                }

            } catch (JSONException e) {
                // Parse and missing-key failures are only printed; the record stays as stored and
                // execution continues to the broadcast.
                e.printStackTrace();
            }
        }

        // Sent on every path except the first_login flip, including unknown actions, capped
        // counters and caught JSON errors. setPackage limits delivery to this app's package, and
        // the permission argument limits it to receivers holding that permission.
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.activrtyvalue.change");
        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
        RenvivoAppction.getApplication().sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
    }

    /**
     * 初始化今天的模型
     */
    private void initLocalTodayTaskModel(String value) {
        // Builds a fresh record from scratch and overwrites whatever is stored under the flower
        // key; the two branches differ only in which counter keys they write.
        if (RenvivoAppction.isParentApp) {
            try {
                JSONObject json = new JSONObject();
                // A null name is stored as the empty string, so the key is present in every record
                // this method writes.
                json.put("name", RenvivoAppction.getDataInitConfig().getName() == null ? "" : RenvivoAppction.getDataInitConfig().getName());
                // Starts as true, or as false when value is "first_login". So the first
                // "first_login" call of a day clears the flag while it creates the record.
                json.put("first_login", !"first_login".equals(value));
                // Each counter starts at 1 if it matches the triggering action and at 0 otherwise,
                // so the rebuild itself counts the triggering action once. An action outside this
                // branch's list leaves every counter at 0.
                if ("send_comment".equals(value)) {
                    json.put("send_comment", 1);
                } else {
                    json.put("send_comment", 0);
                }

                if ("send_video".equals(value)) {
                    json.put("send_video", 1);
                } else {
                    json.put("send_video", 0);
                }

                if ("send_dynamic".equals(value)) {
                    json.put("send_dynamic", 1);
                } else {
                    json.put("send_dynamic", 0);
                }

                if ("read_article".equals(value)) {
                    json.put("read_article", 1);
                } else {
                    json.put("read_article", 0);
                }

                if ("publish_growing".equals(value)) {
                    json.put("publish_growing", 1);
                } else {
                    json.put("publish_growing", 0);
                }

                if ("share".equals(value)) {
                    json.put("share", 1);
                } else {
                    json.put("share", 0);
                }

                if ("commit_homework".equals(value)) {
                    json.put("commit_homework", 1);
                } else {
                    json.put("commit_homework", 0);
                }

                // The time key gets today's date in the same yyyy-MM-dd form that
                // saveFlowerInfoToLocal compares against on later calls.
                Date d = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(d);
                json.put("time", currentDate);
                // The user id goes under the key uesId, spelled as written, and a null id is
                // stored as the empty string.
                json.put("uesId", RenvivoAppction.getDataInitConfig().getUserId() != null ? RenvivoAppction.getDataInitConfig().getUserId() : "");
                // Once applied, this record is what the next read in saveFlowerInfoToLocal parses.
                RenvivoAppction.getDataInitConfig().getSharedPreferences()
                        .edit()
                        .putString(RenvivoAppction.getFlowerSPKey(), json.toString())
                        .apply();
            } catch (JSONException e) {
                // A failure here is only printed, and nothing is written, so the previous entry,
                // if any, stays in place.
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("name", RenvivoAppction.getDataInitConfig().getName() == null ? "" : RenvivoAppction.getDataInitConfig().getName());
                json.put("first_login", !"first_login".equals(value));
                // This follows the same start-at-1 rule as the parent branch, over the non-parent
                // key set: send_comment, send_video, send_dynamic, im_send_msg, share,
                // send_notice, send_homework and remark.
                if ("send_comment".equals(value)) {
                    json.put("send_comment", 1);
                } else {
                    json.put("send_comment", 0);
                }

                if ("send_video".equals(value)) {
                    json.put("send_video", 1);
                } else {
                    json.put("send_video", 0);
                }

                if ("send_dynamic".equals(value)) {
                    json.put("send_dynamic", 1);
                } else {
                    json.put("send_dynamic", 0);
                }

                if ("im_send_msg".equals(value)) {
                    json.put("im_send_msg", 1);
                } else {
                    json.put("im_send_msg", 0);
                }

                if ("share".equals(value)) {
                    json.put("share", 1);
                } else {
                    json.put("share", 0);
                }

                if ("send_notice".equals(value)) {
                    json.put("send_notice", 1);
                } else {
                    json.put("send_notice", 0);
                }

                if ("send_homework".equals(value)) {
                    json.put("send_homework", 1);
                } else {
                    json.put("send_homework", 0);
                }

                if ("remark".equals(value)) {
                    json.put("remark", 1);
                } else {
                    json.put("remark", 0);
                }

                Date d = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(d);
                // This uses the same date stamp as the parent branch, so the day-change check in
                // saveFlowerInfoToLocal works the same for both builds.
                json.put("time", currentDate);
                json.put("uesId", RenvivoAppction.getDataInitConfig().getUserId() != null ? RenvivoAppction.getDataInitConfig().getUserId() : "");
                RenvivoAppction.getDataInitConfig().getSharedPreferences()
                        .edit()
                        .putString(RenvivoAppction.getFlowerSPKey(), json.toString())
                        .apply();
            } catch (JSONException e) {
                // As in the parent branch, the error is printed and no record is stored.
                e.printStackTrace();
            }
        }
    }
}
