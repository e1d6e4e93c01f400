/*
 * Spinner adapter over a list of ExpressCompany held by reference, so getItem hands back the same
 * objects MainActivity casts from getSelectedItem. Each row is a TextView from
 * expresscompany_item. It shows the company name and stores the company code as the view tag.
 */
package com.mj.express.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mj.express.R;
import com.mj.express.bean.ExpressCompany;

import java.util.List;

/**
 * 快递公司类型下拉列表适配器
 *
 */
public final class ExpressCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<ExpressCompany> companies;


    public ExpressCompanyAdapter(Context context, List<ExpressCompany> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public final int getCount() {
        return companies.size();
    }

    @Override
    public final Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids shift if the list order changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        // A recycled row is reused as is, with only its text and tag reset. The cast assumes the
        // item layout's root is a TextView.
        if (convertView != null) {
            view = (TextView) convertView;
        } else {
            view = (TextView) View.inflate(context, R.layout.expresscompany_item, null);
        }
        view.setText(companies.get(position).getName());
        view.setTag(companies.get(position).getCode());
        return view;
    }
}
