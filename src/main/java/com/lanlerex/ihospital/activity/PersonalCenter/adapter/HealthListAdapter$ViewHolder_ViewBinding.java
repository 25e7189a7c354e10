/*
 * Attaches the five view fields of a HealthListAdapter row holder to the views of one row and
 * detaches them again. The constructor looks each view up by id in the source view and casts it to
 * the field's type, and ButterKnife throws if a required view is absent. unbind nulls the same
 * fields and forgets the target.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.ihospital.R;

public class HealthListAdapter$ViewHolder_ViewBinding<T extends HealthListAdapter.ViewHolder> implements Unbinder
{
    protected T target;

    public HealthListAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
        target.goHealthDetail = Utils.findRequiredViewAsType(source, R.id.go_health_detail, "field 'goHealthDetail'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind finds the target already cleared and throws rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.time = null;
        target.name = null;
        target.code = null;
        target.typeName = null;
        target.goHealthDetail = null;

        this.target = null;
    }
}
