/*
 * Screen where four values are entered for the selected terminal: two sms fields and two number
 * fields, with views injected by AndroidAnnotations. After the views are bound, loadData reads the
 * terminal, builds its info cache, sets the title and calls initInputs. initInputs creates the
 * presenter and queries, and the presenter's result later reaches onSimInfoWayResult to prefill
 * the fields. Saving copies the four texts into fields that the SimInfoWayCallback getters return,
 * then calls querySimInfoWay. onUpdateSuccess closes the screen.
 */
package com.selravan.kids.activities;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.checkbill.CheckBillPresenter;
import com.selravan.kids.checkbill.SimInfoWayCallback;
import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import common.util.ToastUtil;

@EActivity(R.layout.activity_checkbill_setting)
public class CheckBillSettingsActivity extends BaseActivity implements SimInfoWayCallback {
    @ViewById(R.id.checkbill_h_sms_edt)
    EditText highSmsEdit;

    @ViewById(R.id.checkbill_l_sms_edt)
    EditText lowSmsEdit;

    @ViewById(R.id.mobile_operators_h_num_edt)
    EditText highNumEdit;

    @ViewById(R.id.mobile_operators_l_num_edt)
    EditText lowNumEdit;

    @ViewById(R.id.watch_phone_num_tv)
    TextView phoneNumText;

    @ViewById(R.id.watch_phone_l_num_tv)
    TextView lowPhoneNumText;

    @ViewById(R.id.notice_three_tv)
    TextView noticeText;


    /**
     * These are set only by onSaveClicked. Before the first save they are null, and the getters
     * then fall back to "".
     */
    private String highSms;
    private String lowSms;
    private String highNum;
    private String lowNum;


    /**
     * Built in loadData from the terminal's userterminalid. initInputs reads the cached terminal
     * info from it.
     */
    TerminalInfoCache terminalInfoQuery;
    TerminallistResult.Terminal terminal;
    CheckBillPresenter presenter;
    @AfterViews
    void loadData() {
        // The order matters: terminal must be set before the cache and the title use it, and
        // initInputs needs terminalInfoQuery.
        terminal = getTerminal();
        terminalInfoQuery = new TerminalInfoCache(terminal.userterminalid);
        loadTerminalInfo();
        initInputs();
    }


    private void initInputs(){
        QueryUserTerminalInfoResult.Data data = terminalInfoQuery.getTerminalInfo();
        // LengthFilter(11) caps each field at 11 characters, and text set from code is cut to that
        // length too.
        highSmsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        lowSmsEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        highNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        lowNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        // The presenter only exists after initInputs, and onSaveClicked and onDestroy both
        // dereference it.
        presenter = new CheckBillPresenter(this, terminal.terminalid, null);
        presenter.setSimCallback(this);
        presenter.queryBill();
        // The cached mobile fills all three labels until a query result replaces it.
        phoneNumText.setText(data.mobile);
        lowPhoneNumText.setText(data.mobile);
        noticeText.setText(data.mobile);
        // The inputs start empty and are filled only if the query returns all four values.
        highSmsEdit.setText("");
        lowSmsEdit.setText("");
        highNumEdit.setText("");
        lowNumEdit.setText("");
    }

    private void loadTerminalInfo() {
        // Reads the terminal info through a new TerminalInfoCache for the same userterminalid.
        showTerminalTitle(new TerminalInfoCache(terminal.userterminalid).getTerminalInfo(), terminal.terminalid, terminal.userterminalid, "设置");
    }

    /**
     * Both the title text and the left icon close the screen.
     */
    @Click({R.id.title_bar_title_tv, R.id.title_bar_left_iv})
    void onBackClicked() {
        this.finish();
    }

    @Override
    public void onSimInfoWayResult(GetQuerySIMInfoWayResult result) {
        // If any of the four values is null, nothing is updated and the fields keep their current
        // text.
        if(result.result.cxye == null || result.result.cxll == null || result.result.number == null || result.result.phone == null){
            return;
        }
        // cxye fills the high sms field and cxll the low one. number fills both number fields, and
        // phone fills all three labels.
        highSmsEdit.setText(result.result.cxye);
        lowSmsEdit.setText(result.result.cxll);
        if(result.result.cxye != null)
            highSmsEdit.setSelection(result.result.cxye.length());
        highNumEdit.setText(result.result.number);
        lowNumEdit.setText(result.result.number);
        phoneNumText.setText(result.result.phone);
        lowPhoneNumText.setText(result.result.phone);
        noticeText.setText(result.result.phone);
    }

    @Click(R.id.submit_btn)
    void onSaveClicked() {
         // getText().toString() gives "" for an empty field, so the emptiness checks below catch
         // blanks.
         highSms = highSmsEdit.getText().toString();
         lowSms = lowSmsEdit.getText().toString();
         highNum = highNumEdit.getText().toString();
         lowNum = lowNumEdit.getText().toString();
        // If any field is empty, a toast is shown and the method stops. querySimInfoWay runs only
        // when all four have text.
        if(highSms == null || lowSms == null || highNum == null || highNum == null || highSms.equals("") || lowSms.equals("")|| highNum.equals("") || lowNum.equals("")){
            ToastUtil.show(this,"请先完成信息再进行设置");
            return;
        }
        presenter.querySimInfoWay();
    }

    @Override
    public void onUpdateSuccess() {
        // Reached after a successful update: shows a toast and closes the screen.
        ToastUtil.show(this,"设置成功");
        this.finish();
    }

    @Override
    public String getCarrierName() {
        // Returns the high sms text from the last save, or "" before any save.
        return highSms != null ? highSms : "";
    }

    @Override
    public String getSimNumber() {
        // Returns the low sms text from the last save, or "" before any save.
        return lowSms != null ? lowSms : "";
    }

    @Override
    public String getSimRemark() {
        // Prefers highNum whenever it is non-null, even if it is empty. Otherwise it returns
        // lowNum, or "" when both are null, as before the first save.
        if(highNum != null )
            return highNum != null ? highNum : "";
        else
            return lowNum != null ? (lowNum != null ? lowNum : "") : "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback after super.onDestroy. This needs the presenter that initInputs
        // created.
        presenter.detachSimCallback();
    }
}
