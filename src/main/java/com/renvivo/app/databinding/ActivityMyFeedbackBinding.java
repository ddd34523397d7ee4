/*
 * Holds typed references to the views of the activity_my_feedback layout. These are a toolbar
 * include, two shape containers with labels, two flex-wrapping rows, a text input with a counter
 * label, a RecyclerView, a contact input, a submit button and a check box. The inflate overloads
 * create the tree from R.layout.activity_my_feedback, and the bind overloads wrap an existing one.
 * Each overload without a component supplies DataBindingUtil's default component, then delegates
 * to ViewDataBinding. ViewDataBinding yields the concrete subclass, which fills these fields
 * through the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityMyFeedbackBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton btnSubmit;

    /**
     * Declared as AppCompatCheckBox, so the view with id cb must be that class or a subclass, or
     * the cast in the concrete binding throws.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cb;

    /**
     * clContent and etContact come from two different shape libraries (com.allen and com.hjq), so
     * their types are not interchangeable even where names match.
     */
    @NonNull
    public final com.allen.library.shape.ShapeConstraintLayout clContent;

    @NonNull
    public final android.widget.EditText et;

    @NonNull
    public final com.hjq.shape.view.ShapeEditText etContact;

    /**
     * FlexboxLayout wraps its children onto new lines as width runs out. This binding adds no
     * children to flFunction or flImprove.
     */
    public final com.google.android.flexbox.FlexboxLayout flFunction;

    public final com.google.android.flexbox.FlexboxLayout flImprove;

    /**
     * The binding never sets an adapter or layout manager, and a RecyclerView shows no items until
     * the caller sets both.
     */
    public final androidx.recyclerview.widget.RecyclerView rv;

    public final com.hjq.shape.layout.ShapeConstraintLayout scFunction;

    public final com.hjq.shape.layout.ShapeConstraintLayout scImprove;

    /**
     * This is a nested binding of the included toolbar, so its views are reached as titleBar's own
     * fields.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final android.widget.TextView tvContact;

    @NonNull
    public final android.widget.TextView tvCount;

    @NonNull
    public final android.widget.TextView tvDescribe;

    public final android.widget.TextView tvFunction;

    public final android.widget.TextView tvImprove;

    @NonNull
    public final android.widget.TextView tvType;

    @NonNull
    public final android.widget.TextView tvUpload;



  /**
   * Assigns all 18 view fields exactly once. They are final, so a rebuilt view tree needs a new
   * binding instance.
   */
  protected ActivityMyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatButton btnSubmit
    , androidx.appcompat.widget.AppCompatCheckBox cb
    , com.allen.library.shape.ShapeConstraintLayout clContent
    , android.widget.EditText et
    , com.hjq.shape.view.ShapeEditText etContact
    , com.google.android.flexbox.FlexboxLayout flFunction
    , com.google.android.flexbox.FlexboxLayout flImprove
    , androidx.recyclerview.widget.RecyclerView rv
    , com.hjq.shape.layout.ShapeConstraintLayout scFunction
    , com.hjq.shape.layout.ShapeConstraintLayout scImprove
    , IncludeToolbarBinding titleBar
    , android.widget.TextView tvContact
    , android.widget.TextView tvCount
    , android.widget.TextView tvDescribe
    , android.widget.TextView tvFunction
    , android.widget.TextView tvImprove
    , android.widget.TextView tvType
    , android.widget.TextView tvUpload
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cb = cb;
    this.clContent = clContent;
    this.et = et;
    this.etContact = etContact;
    this.flFunction = flFunction;
    this.flImprove = flImprove;
    this.rv = rv;
    this.scFunction = scFunction;
    this.scImprove = scImprove;
    this.titleBar = titleBar;
    this.tvContact = tvContact;
    this.tvCount = tvCount;
    this.tvDescribe = tvDescribe;
    this.tvFunction = tvFunction;
    this.tvImprove = tvImprove;
    this.tvType = tvType;
    this.tvUpload = tvUpload;
  }





  /**
   * Forwards to the deprecated four-argument overload with the default component.
   */
  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the registered binding class; when attachToRoot is true the inflated
    // tree is added to root.
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout params are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFeedbackBinding>inflateInternal(inflater, R.layout.activity_my_feedback, null, false, component);
  }

  /**
   * Expects the root view of a tree already inflated from activity_my_feedback.
   */
  public static ActivityMyFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that the protected bind returns.
    return (ActivityMyFeedbackBinding)bind(component, view, R.layout.activity_my_feedback);
  }
}
