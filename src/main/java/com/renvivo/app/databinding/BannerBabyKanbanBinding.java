/*
 * Gives typed, non-null references to the views of the banner_baby_kanban layout, whose root must
 * be a ShapeLinearLayout. Both inflate overloads build the layout and pass its root to bind, which
 * looks up 24 child views by id in a fixed order. The first view that is absent stops the lookup,
 * and bind throws with that view's resource name. Only a complete set reaches the private
 * constructor, so every public field is set once and is never null. Most views come in pairs
 * suffixed 1 and 2, which callers fill as two parallel panels.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

/**
 * 宝贝看板
 */
public final class BannerBabyKanbanBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same object as the public
     * rootLayout field, because bind derives both from the one root view.
     */
    @NonNull
    private final ShapeLinearLayout rootView;

    /**
     * The paired fields from here on follow one rule: a field ending in 1 and its partner ending
     * in 2 have the same type, so code that fills one panel can usually be mirrored for the other.
     */
    @NonNull
    public final MagicProgressCircle cpvView1;

    @NonNull
    public final MagicProgressCircle cpvView2;

    @NonNull
    public final ConstraintLayout rightView1;

    @NonNull
    public final ConstraintLayout rightView2;

    /**
     * Not a child lookup. bind casts the root itself into this field, so it exists even though the
     * layout's root has no id lookup.
     */
    @NonNull
    public final ShapeLinearLayout rootLayout;

    @NonNull
    public final ShapeConstraintLayout studentLayout;

    @NonNull
    public final ShapeConstraintLayout teacherLayout;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView tvCheckNumber1;

    @NonNull
    public final TextView tvCheckNumber2;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    /**
     * This is the com.allen.library ShapeTextView, not the com.hjq.shape one. The layout must use
     * the matching class, or assigning the lookup result fails with a ClassCastException.
     */
    @NonNull
    public final ShapeTextView tvLordColor1;

    @NonNull
    public final ShapeTextView tvLordColor2;

    @NonNull
    public final TextView tvLordLabel1;

    @NonNull
    public final TextView tvLordLabel2;

    @NonNull
    public final ShapeTextView tvNegativeColor1;

    @NonNull
    public final ShapeTextView tvNegativeColor2;

    @NonNull
    public final TextView tvNegativeLabel1;

    @NonNull
    public final TextView tvNegativeLabel2;

    @NonNull
    public final TextView tvProcess1;

    @NonNull
    public final TextView tvProcess2;

    @NonNull
    public final TextView tvUnCheckNumber1;

    @NonNull
    public final TextView tvUnCheckNumber2;

    /**
     * Private, so bind is the only way to create an instance. It receives its arguments only after
     * every lookup has returned a non-null view.
     */
    private BannerBabyKanbanBinding(@NonNull ShapeLinearLayout rootView,
            @NonNull MagicProgressCircle cpvView1, @NonNull MagicProgressCircle cpvView2,
            @NonNull ConstraintLayout rightView1, @NonNull ConstraintLayout rightView2,
            @NonNull ShapeLinearLayout rootLayout, @NonNull ShapeConstraintLayout studentLayout,
            @NonNull ShapeConstraintLayout teacherLayout, @NonNull TextView title1,
            @NonNull TextView title2, @NonNull TextView tvCheckNumber1,
            @NonNull TextView tvCheckNumber2, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
            @NonNull ShapeTextView tvLordColor1, @NonNull ShapeTextView tvLordColor2,
            @NonNull TextView tvLordLabel1, @NonNull TextView tvLordLabel2,
            @NonNull ShapeTextView tvNegativeColor1, @NonNull ShapeTextView tvNegativeColor2,
            @NonNull TextView tvNegativeLabel1, @NonNull TextView tvNegativeLabel2,
            @NonNull TextView tvProcess1, @NonNull TextView tvProcess2,
            @NonNull TextView tvUnCheckNumber1, @NonNull TextView tvUnCheckNumber2) {
        this.rootView = rootView;
        this.cpvView1 = cpvView1;
        this.cpvView2 = cpvView2;
        this.rightView1 = rightView1;
        this.rightView2 = rightView2;
        this.rootLayout = rootLayout;
        this.studentLayout = studentLayout;
        this.teacherLayout = teacherLayout;
        this.title1 = title1;
        this.title2 = title2;
        this.tvCheckNumber1 = tvCheckNumber1;
        this.tvCheckNumber2 = tvCheckNumber2;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLordColor1 = tvLordColor1;
        this.tvLordColor2 = tvLordColor2;
        this.tvLordLabel1 = tvLordLabel1;
        this.tvLordLabel2 = tvLordLabel2;
        this.tvNegativeColor1 = tvNegativeColor1;
        this.tvNegativeColor2 = tvNegativeColor2;
        this.tvNegativeLabel1 = tvNegativeLabel1;
        this.tvNegativeLabel2 = tvNegativeLabel2;
        this.tvProcess1 = tvProcess1;
        this.tvProcess2 = tvProcess2;
        this.tvUnCheckNumber1 = tvUnCheckNumber1;
        this.tvUnCheckNumber2 = tvUnCheckNumber2;
    }

    /**
     * Returns the inflated root, which callers add to a container or hand to a holder; the return
     * type narrows ViewBinding's View to ShapeLinearLayout.
     */
    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until one is set
     * or the view is added somewhere.
     */
    @NonNull
    public static BannerBabyKanbanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced for
     * addView.
     */
    @NonNull
    public static BannerBabyKanbanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the inflater size the root's layout params from the parent
        // without attaching it. Attaching happens separately below, so bind always sees the bare
        // root.
        View root = inflater.inflate(R.layout.banner_baby_kanban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws even though the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all 24 ids. That includes a root inflated elsewhere,
     * for example inside an adapter, as long as the root is a ShapeLinearLayout.
     */
    @NonNull
    public static BannerBabyKanbanBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress. A break therefore leaves in it the exact
        // id that was missing.
        int id;
        // Any break jumps past the return to the throw below. For example, if title1 and
        // tvProcess2 were both absent, the lookup stops at title1 and only title1 is named.
        missingId: {
            id = R.id.cpvView1;
            // findChildViewById searches below the root, not the root itself, and returns null
            // when the id is not found. Its generic result is cast to the declared type on
            // assignment.
            MagicProgressCircle cpvView1 = ViewBindings.findChildViewById(rootView, id);
            if (cpvView1 == null) {
                break missingId;
            }

            id = R.id.cpvView2;
            MagicProgressCircle cpvView2 = ViewBindings.findChildViewById(rootView, id);
            if (cpvView2 == null) {
                break missingId;
            }

            id = R.id.rightView1;
            ConstraintLayout rightView1 = ViewBindings.findChildViewById(rootView, id);
            if (rightView1 == null) {
                break missingId;
            }

            id = R.id.rightView2;
            ConstraintLayout rightView2 = ViewBindings.findChildViewById(rootView, id);
            if (rightView2 == null) {
                break missingId;
            }

            // The root's own type is checked only by this cast. A layout whose root is not a
            // ShapeLinearLayout fails here with a ClassCastException rather than with the
            // missing-view message.
            ShapeLinearLayout rootLayout = (ShapeLinearLayout) rootView;

            id = R.id.studentLayout;
            ShapeConstraintLayout studentLayout = ViewBindings.findChildViewById(rootView, id);
            if (studentLayout == null) {
                break missingId;
            }

            id = R.id.teacherLayout;
            ShapeConstraintLayout teacherLayout = ViewBindings.findChildViewById(rootView, id);
            if (teacherLayout == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.tvCheckNumber1;
            TextView tvCheckNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckNumber1 == null) {
                break missingId;
            }

            id = R.id.tvCheckNumber2;
            TextView tvCheckNumber2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckNumber2 == null) {
                break missingId;
            }

            id = R.id.tvLabel1;
            TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }

            id = R.id.tvLabel2;
            TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel2 == null) {
                break missingId;
            }

            id = R.id.tvLordColor1;
            // Uses the com.allen.library ShapeTextView imported at the top, the same class as the
            // tvLordColor fields.
            ShapeTextView tvLordColor1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLordColor1 == null) {
                break missingId;
            }

            id = R.id.tvLordColor2;
            ShapeTextView tvLordColor2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLordColor2 == null) {
                break missingId;
            }

            id = R.id.tvLordLabel1;
            TextView tvLordLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLordLabel1 == null) {
                break missingId;
            }

            id = R.id.tvLordLabel2;
            TextView tvLordLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLordLabel2 == null) {
                break missingId;
            }

            id = R.id.tvNegativeColor1;
            ShapeTextView tvNegativeColor1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeColor1 == null) {
                break missingId;
            }

            id = R.id.tvNegativeColor2;
            ShapeTextView tvNegativeColor2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeColor2 == null) {
                break missingId;
            }

            id = R.id.tvNegativeLabel1;
            TextView tvNegativeLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeLabel1 == null) {
                break missingId;
            }

            id = R.id.tvNegativeLabel2;
            TextView tvNegativeLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeLabel2 == null) {
                break missingId;
            }

            id = R.id.tvProcess1;
            TextView tvProcess1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProcess1 == null) {
                break missingId;
            }

            id = R.id.tvProcess2;
            TextView tvProcess2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProcess2 == null) {
                break missingId;
            }

            id = R.id.tvUnCheckNumber1;
            TextView tvUnCheckNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnCheckNumber1 == null) {
                break missingId;
            }

            id = R.id.tvUnCheckNumber2;
            TextView tvUnCheckNumber2 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnCheckNumber2 == null) {
                break missingId;
            }

            // Reached only when all 24 lookups succeed. The root is cast again for the private
            // rootView field, while rootLayout carries the earlier cast of the same object.
            return new BannerBabyKanbanBinding((ShapeLinearLayout) rootView, cpvView1, cpvView2,
                    rightView1, rightView2, rootLayout, studentLayout, teacherLayout, title1, title2,
                    tvCheckNumber1, tvCheckNumber2, tvLabel1, tvLabel2, tvLordColor1, tvLordColor2,
                    tvLordLabel1, tvLordLabel2, tvNegativeColor1, tvNegativeColor2, tvNegativeLabel1,
                    tvNegativeLabel2, tvProcess1, tvProcess2, tvUnCheckNumber1, tvUnCheckNumber2);
        }
        // getResourceName gives the package:type/entry form, for example com.renvivo.app:id/title1,
        // so the message names the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of an IllegalStateException, so callers that
        // catch by type must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
