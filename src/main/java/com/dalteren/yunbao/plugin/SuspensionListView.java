/*
 * Builds and animates a full-screen overlay window that shows a grid of icon buttons over a
 * background image, three per row in portrait or three per column in landscape. The constructor
 * adds the view to the WindowManager. populate then builds listLayout and starts asynchronous
 * image downloads, whose callbacks post to handler so the images are applied on the UI thread.
 * show and hide slide listLayout in and out and move the window. Taps on a button or outside the
 * grid reach the owning SuspensionPlugin through listener.
 */
package com.dalteren.yunbao.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalteren.yunbao.CommonUtil;
import com.dalteren.yunbao.ImageDownloader;
import com.dalteren.yunbao.LogUtil;
import com.dalteren.yunbao.OrientationUtil;
import com.dalteren.yunbao.ScreenUtil;
import com.dalteren.yunbao.SuspensionPlugin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuspensionListView extends RelativeLayout {

    /** listLayout 宽度 */
    public int width;
    /** listLayout 高度 */
    public int height;

    /** 按钮大小 */
    public static int itemSize;

    /**
     * Side in pixels of each item's icon button, 60dp converted in the constructor. Like itemSize
     * and spacing it is static, so every instance shares the values set by the most recent
     * construction.
     */
    public static int iconSize;
    /** 按钮之间的间隙 */
    public static int spacing;

    /**
     * Set through setOnSuspensionListViewClickListener. Clicks and outside taps cast it to
     * SuspensionPlugin.ListClickListener to reach the owning plugin, and they do nothing while it
     * is null.
     */
    public ItemClickListener listener;

    /**
     * Created anew by each populate call. Child 0 is the background ImageView that handler
     * messages 1001 and 1002 restyle, followed by one index-tagged RelativeLayout per item.
     */
    public RelativeLayout listLayout;
    /**
     * Set true in show and false at the start of hide. Outside taps only hide the list while it is
     * true.
     */
    public boolean shown;

    public WindowManager windowManager; // 窗口管理器
    /**
     * Window parameters shared by show, hide and refreshLayout. show and hide move the window by
     * switching x between 0 and the screen's right edge.
     */
    public WindowManager.LayoutParams layoutParams;

    public Context context;

    /**
     * Runs download results on the thread that built the view. what 1000 sets one item's icon and
     * reveals the item, 1001 rotates the portrait background 90 degrees, and 1002 sets the
     * landscape background unchanged.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1000) {
                Drawable drawable =(Drawable)msg.obj;
                // Each item layout is tagged with its button index, so skipped items do not shift
                // the lookup.
                Button button = (Button) ((RelativeLayout)listLayout.findViewWithTag(msg.arg1)).getChildAt(0);
                // Items stay GONE until this point, so an item whose icon never downloads never
                // appears.
                button.setBackground(drawable);
                ((RelativeLayout)button.getParent()).setVisibility(VISIBLE);
            }else if(msg.what == 1001){
                BitmapDrawable bitmapDrawable = (BitmapDrawable)msg.obj;
                // A null drawable leaves source null, and the background is then left as it is.
                Bitmap source = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
                Bitmap rotaBitmap = null;
                if (null != source) {
                    int bitmapWidth = source.getWidth();
                    int bitmapHeight = source.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90);
                    // The rotation swaps the sides, so a 1080x400 image becomes 400x1080 to fit
                    // the wide portrait strip.
                    rotaBitmap = Bitmap.createBitmap(source, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                    // createBitmap may hand back the source itself, and only a distinct copy
                    // allows the original to be recycled.
                    if (!rotaBitmap.equals(source)) {
                        source.recycle();
                    }
                }
                if (null != rotaBitmap) {
                    if (null != listLayout) {
                        ((ImageView) listLayout.getChildAt(0)).setBackground(new BitmapDrawable(getResources(), rotaBitmap));
                    }
                }
            }else if(msg.what == 1002 && null != msg.obj){
                Drawable drawable =(Drawable)msg.obj;
                if (null != listLayout) {
                    ((ImageView) listLayout.getChildAt(0)).setBackground(drawable);
                }
            }
        }
    };

    /**
     * Shared by every item button. Each button's tag is its JSON entry, into which populate wrote
     * "index", and that index picks the matching entry in the plugin's arrWebView.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            JSONObject object = (JSONObject) view.getTag();
            if (null != listener) {
                int index = object.optInt("index");
                SuspensionPlugin plugin = ((SuspensionPlugin.ListClickListener) listener).getOwner();
                ArrayList<JSONObject> arrWebView = plugin.arrWebView;
                if (null != arrWebView) {
                    // The list hides after the plugin handles the click. When arrWebView is null,
                    // only a log line is written and the list stays open.
                    plugin.onItemClicked(object, arrWebView.get(index));
                    hide();
                } else {
                    LogUtil.log(true, plugin.logTag, "arrWebView is null");
                }
            }
        }
    };

    /**
     * Converts the dp sizes with the display density, e.g. 86dp at density 2.0 gives 172px. It
     * then adds this view as a full-screen window straight away, but nothing is drawn in it until
     * populate runs.
     */
    public SuspensionListView(Context con) {
        super(con);
        context = con;
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86, context.getResources().getDisplayMetrics());
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 1999;
        layoutParams.format = 1;
        // Not focusable, so key input keeps going to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //占满全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.addView(this, layoutParams);
        shown = false;
    }

    /**
     * 堆按钮的封装
     * @param btns json数组格式<br>
     *             {icon:'',name:''}<br>
     *             icon -- 图标<br>
     *             name -- 名称<br>
     */
    public void populate(JSONArray btns, String bgIconUrl) {
        // Builds the grid from btns, where each entry needs an "icon" URL and may have a "name".
        // Entries whose JSON access throws are left out of the grid.
        int length = btns.length();

        final int COLUMN_COUNT = 3;
        // Ceiling division: 7 buttons give (7-1)/3+1 = 3 rows and 3 buttons give 1 row. An empty
        // array also gives 1 row, because -1/3 truncates to 0.
        int rowCount = (length - 1) / COLUMN_COUNT + 1;

        listLayout = new RelativeLayout(context);
        ImageView bgIconView = new ImageView(context);
        int bgIconGravity = -1;
        int gap = 0;
        Rect screenRect = ScreenUtil.getScreenRect(context);
        if (OrientationUtil.isPortrait(context)) {
            width = (screenRect.right - screenRect.left);
            // Rows stack down the screen with spacing above, between and below them, so 2 rows
            // take 2*itemSize + 3*spacing.
            height = rowCount * itemSize + (rowCount + 1) * spacing;
            bgIconGravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
            // Splits the free width into four equal gaps around three columns, e.g. (1080 -
            // 3*172)/4 = 141 on a 1080px screen with 172px items.
            gap = (width - COLUMN_COUNT * itemSize) / 4;
            // The download completes later, so the background is only set once handler receives
            // message 1001. A failed download just logs.
            ImageDownloader.getInstance(context).download("suspension_plugin_list_bg", bgIconUrl, new ImageDownloader.Callback() {
                @Override
                public void onSuccess(Drawable drawable) {
                    Message message = new Message();
                    message.what = 1001;
                    message.obj = drawable;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.log(true, "SuspensionListView", "download img failed : " + message);
                }
            });
        } else {
            // Landscape swaps the axes: rows become columns along x, and the three items of each
            // row stack down the screen height.
            width = rowCount * itemSize + (rowCount + 1) * spacing;
            height = screenRect.bottom - screenRect.top;
            bgIconGravity = RelativeLayout.ALIGN_PARENT_RIGHT;
            gap = (height - COLUMN_COUNT * itemSize) / 4;
            ImageDownloader.getInstance(context).download("suspension_plugin_list_bg", bgIconUrl, new ImageDownloader.Callback() {
                @Override
                public void onSuccess(Drawable drawable) {
                    Message message = new Message();
                    message.what = 1002;
                    message.obj = drawable;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.log(true, "SuspensionListView", "download img failed : " + message);
                }
            });
        }
        //背景
        bgIconView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        bgIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added first so it stays child 0 of listLayout, which the handler's getChildAt(0) relies
        // on.
        listLayout.addView(bgIconView);
        //背景添加到suspension_plugin_list上，并设置位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Pins the grid to the bottom edge in portrait or the right edge in landscape, the same
        // edges that hide and show slide it across.
        layoutParams.addRule(bgIconGravity);
        addView(listLayout, layoutParams);

        for (int i = 0; i < length; i++) {
            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            // Hidden until its icon download posts message 1000.
            layout.setVisibility(View.GONE);

            JSONObject button = null;
            try {
                button = btns.getJSONObject(i);
                // Writes the position into the caller's own JSON object so the shared click
                // listener can read it back.
                button.put("index", i);

                final int index = i;
                // Integer tag that findViewWithTag(msg.arg1) matches in the handler. Autoboxed
                // Integers compare by equals.
                layout.setTag(index);

                Button button2 = new Button(context);
                //使用tag保存信息，所有按钮公用一个listener
                button2.setTag(button);
                // getString throws JSONException when "icon" is missing, which skips this item
                // before it is added. Each icon download uses its own key ending in the index.
                ImageDownloader.getInstance(context).download("suspension_plugin_icon" + i, button.getString("icon"), new ImageDownloader.Callback() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        Message message = new Message();
                        message.arg1 = index;
                        message.what = 1000;
                        message.obj = drawable;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtil.log(true, "SuspensionListView", "download img failed : " + message);
                    }
                });
                button2.setOnClickListener(clickListener);

                TextView title = new TextView(context);
                title.setTextColor(Color.WHITE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                title.setText(button.optString("name"));
                title.setGravity(Gravity.CENTER);

                RelativeLayout.LayoutParams btnSize = new RelativeLayout.LayoutParams(iconSize, iconSize);
                RelativeLayout.LayoutParams titleSize = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                btnSize.addRule(CENTER_HORIZONTAL);
                titleSize.addRule(CENTER_HORIZONTAL);
                // Places the title 4dp below the icon.
                titleSize.topMargin = iconSize + (int) CommonUtil.dpToPx(context, 4);

                int x;
                int y;
                //列
                x = i % 3;
                //行
                y = i / 3;
                if (OrientationUtil.isPortrait(context)) {
                    // For i = 4, x = 1 and y = 1, so leftMargin = itemSize + 2*gap and topMargin =
                    // itemSize + 2*spacing. Landscape swaps the two formulas.
                    params.leftMargin = x * itemSize + (x + 1) * gap;
                    params.topMargin = y * itemSize + (y + 1) * spacing;
                } else {
                    params.leftMargin = y * itemSize + (y + 1) * spacing;
                    params.topMargin = x * itemSize + (x + 1) * gap;
                }

                layout.addView(button2, btnSize);
                layout.addView(title, titleSize);

                listLayout.addView(layout, params);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Re-applies the window parameters so the window manager lays out the new content.
        windowManager.updateViewLayout(this, this.layoutParams);
    }

    public boolean isListShown() {
        return shown;
    }

    /**
     * Slides listLayout out by its own height downward in portrait, or by its own width rightward
     * in landscape, over 200 ms. When the slide ends, the window moves off-screen and the view is
     * hidden.
     */
    public void hide() {
        TranslateAnimation animation;
        if (OrientationUtil.isPortrait(context)) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);//垂直向下移动动画
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }
        animation.setFillAfter(false);// 动画执行完后是否停留在结束时的位置上
        animation.setDuration(200);
        listLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Moving x to the screen's right edge takes the full-screen window off the
                // display. Exceptions from the update, such as after detach has removed the view,
                // are swallowed.
                try {
                    if (null != SuspensionListView.this) {
                        //隐藏布局
                        layoutParams.x = ScreenUtil.getScreenRect(context).right;
                        windowManager.updateViewLayout(SuspensionListView.this, layoutParams);
                        setVisibility(GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Cleared immediately rather than when the animation ends.
        shown = false;
    }

    /**
     * Moves the window back to x = 0 before animating, then makes the view visible and slides
     * listLayout in from the edge that hide uses.
     */
    public void show() {
        CommonUtil.reportEvent(context, "show_list", null);
        layoutParams.x = 0;
        windowManager.updateViewLayout(this, layoutParams);

        shown = true;
        TranslateAnimation animation;
        if (OrientationUtil.isPortrait(context)) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);//垂直向上移动动画
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
        }
        animation.setFillAfter(false);
        animation.setDuration(200);
        listLayout.startAnimation(animation);
        setVisibility(VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public void refreshLayout() {
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Once populate has run, every ACTION_UP is consumed. Only one outside the grid while the
        // list is shown notifies the plugin's suspensionView and hides the list.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (null == listLayout) {
                return super.onTouchEvent(motionEvent);
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();

            Rect displayFrame = new Rect();
            // The hit rect is in this view's coordinates, matching getX and getY, because
            // listLayout is a direct child.
            listLayout.getHitRect(displayFrame);
            // 点击列表以外的区域时收起列表
            if (!displayFrame.contains((int) x, (int) y)) {
                if (null != listener && shown) {
                    SuspensionView suspensionView = ((SuspensionPlugin.ListClickListener) listener).getOwner().suspensionView;
                    if (null != suspensionView) {
                        suspensionView.onListHidden();
                    }
                    hide();
                }
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnSuspensionListViewClickListener(ItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    /**
     * Stops any running slide and takes the view out of the window. context is cleared afterwards,
     * so methods that use it cannot run after this.
     */
    public void detach() {
        listLayout.clearAnimation();
        windowManager.removeView(this);
        windowManager.removeViewImmediate(this);
        context = null;
    }

    /**
     * 列表点击监听，由插件实现
     */
    public interface ItemClickListener {
    }
}
