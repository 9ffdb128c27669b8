package com.galtevel.icleanpower.view.personal;

import com.galtevel.icleanpower.R;

/**
 * Frequently asked questions: the pages of the assets folder "common_question", listed and opened
 * like the help pages.
 */
public class CommonQuestionActivity extends HelpDocumentActivity {

    @Override
    protected String getAssetDir() {
        return "common_question";
    }

    @Override
    protected int getTitleRes() {
        return R.string.common_question;
    }
}
