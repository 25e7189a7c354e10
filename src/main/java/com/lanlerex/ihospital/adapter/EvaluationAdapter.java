/*
 * Shows a list of evaluation questions in a RecyclerView, each with a title that toggles an answer
 * box. The titles come from dataList, while a second list, numberInfos, holds each row's typed
 * answer and whether it is expanded; both are set together in setData, index for index. Binding
 * restores a row from numberInfos, and the text watcher and title click write edits back into it,
 * so getNumberInfos returns the rows' current answers and states.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.EvaluationEntity;
import com.lanlerex.ihospital.model.NumberInfo;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder> {

    private Context context;
    private List<EvaluationEntity.Data> dataList;
    /**
     * Starts empty and is replaced by the caller's list in setData; the adapter edits that list in
     * place, so the caller sees the same entries.
     */
    List<NumberInfo> numberInfos = new ArrayList<>();

    public EvaluationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the list is shown, since getItemCount reads dataList without a null
     * check, and numberInfos must have at least as many entries as dataList.
     */
    public void setData(List<EvaluationEntity.Data> dataList, List<NumberInfo> numberInfos) {
        this.dataList = dataList;
        this.numberInfos = numberInfos;
    }

    public List<NumberInfo> getNumberInfos() {
        return numberInfos;
    }

    public EvaluationViewHolder createHolder(ViewGroup parent, int viewType) {
        return new EvaluationViewHolder(LayoutInflater.from(context).inflate(R.layout.evauation_item, parent, false));
    }

    public void bindHolder(final EvaluationViewHolder holder, final int position) {
        holder.answerEdit.setTag(dataList.get(position));
        holder.titleView.setText(dataList.get(position).getFiled_name());
        // The answer field's tag holds the item position, used by the listeners below
        holder.answerEdit.setTag(position);
        // The watcher reads the tag when the text changes, not the position captured at bind time,
        // so it writes to whichever row this holder currently shows.
        holder.answerEdit.addTextChangedListener(new AnswerTextWatcher(holder) {
            @Override
            public void onTextEdited(Editable s, EvaluationViewHolder holder) {
                int index = (int) holder.answerEdit.getTag();
                NumberInfo info = numberInfos.get(index);
                info.setAnswer(s.toString());
                numberInfos.set(index, info);
            }

        });

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the box's current state: a shown box and its icons are hidden and
                // the title turns gray, and the reverse; the new state is then saved as the text
                // VISIBLE or GONE.
                boolean visibility = holder.answerEdit.getVisibility() == View.VISIBLE;
                holder.answerEdit.setVisibility(visibility ? View.GONE : View.VISIBLE);
                holder.selectView.setVisibility(visibility ? View.GONE : View.VISIBLE);
                holder.unhappyView.setVisibility(visibility ? View.GONE : View.VISIBLE);
                holder.titleView.setTextColor(visibility ? context.getResources().getColor(R.color.gray_normal) : context.getResources().getColor(R.color.themeBlue));
                int index = (int) holder.answerEdit.getTag();
                NumberInfo info = numberInfos.get(index);
                info.setType(holder.answerEdit.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
                numberInfos.set(index, info);
            }
        });

        NumberInfo info = numberInfos.get(position);
        // Only the exact text VISIBLE counts as expanded; any other value collapses the row, and a
        // null type throws.
        boolean visibility = info.getType().equals("VISIBLE");
        // setText fires the watchers already on this box, which store the same text back into
        // numberInfos at this row's index.
        holder.answerEdit.setText(info.getAnswer());
        holder.answerEdit.setVisibility(visibility ? View.VISIBLE : View.GONE);
        holder.selectView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        holder.unhappyView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        holder.titleView.setTextColor(visibility ? context.getResources().getColor(R.color.themeBlue) : context.getResources().getColor(R.color.gray_normal));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public EvaluationAdapter.EvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the row's four views once, when the holder is created.
     */
    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView = null;
        TextView unhappyView = null;
        EditText answerEdit = null;
        ImageView selectView = null;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            unhappyView = (TextView) itemView.findViewById(R.id.unhappy);
            answerEdit = (EditText) itemView.findViewById(R.id.et_answer_content);
            selectView = (ImageView) itemView.findViewById(R.id.iv_answer_select);
        }

    }

    /**
     * Only afterTextChanged does work; it hands the finished text and the holder given at
     * construction to onTextEdited.
     */
    abstract class AnswerTextWatcher implements TextWatcher {

        private EvaluationViewHolder holder;

        public AnswerTextWatcher(EvaluationViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onTextEdited(s, this.holder);
        }

        public abstract void onTextEdited(Editable s, EvaluationViewHolder holder);
    }
}
