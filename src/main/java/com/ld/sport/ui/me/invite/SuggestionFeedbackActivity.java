/*
 * Builds the suggestion-feedback screen: onCreate sets the layout, then initView finds the back
 * button, the question-type grid, the description input, the word and picture counters, the
 * picture list and the submit button. Of these views, only the question-type grid gets a layout
 * manager and an adapter.
 */
package com.ld.sport.ui.me.invite;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseActivity;

public class SuggestionFeedbackActivity extends BaseActivity {

    private ImageView iv_back;
    private RecyclerView recyclerView;
    private QuestionTypeListAdapter questionTypeListAdapter;
    private EditText input_describe_content;
    private TextView tv_word_count,tv_pic_count;
    private RecyclerView pic_recyclerView;
    private TextView tv_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_suggestion_feedback_activity);
        // Has to follow setContentView, because findViewById searches the content view set there
        // and would return null before it.
        initView();
    }

    private void initView(){
        iv_back = findViewById(com.kcaacdd.gcvc.R.id.iv_back);
        recyclerView = findViewById(com.kcaacdd.gcvc.R.id.recyclerView);
        input_describe_content = findViewById(R.id.input_describe_content);
        tv_word_count = findViewById(R.id.tv_word_count);
        pic_recyclerView = findViewById(R.id.pic_recyclerView);
        tv_pic_count = findViewById(R.id.tv_pic_count);
        tv_submit = findViewById(com.kcaacdd.gcvc.R.id.tv_submit);
        // A vertical, non-reversed grid of three columns fills each row from left to right, so
        // eight question types would take three rows (3 + 3 + 2).
        recyclerView.setLayoutManager(new GridLayoutManager(this,3,RecyclerView.VERTICAL,false));
        // Given only the row layout, the adapter starts with an empty list until data is set.
        questionTypeListAdapter = new QuestionTypeListAdapter(R.layout.layout_question_type_item);
        recyclerView.setAdapter(questionTypeListAdapter);
    }
}
