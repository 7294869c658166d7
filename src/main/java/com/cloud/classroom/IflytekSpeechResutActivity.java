/*
 * Shows the average score of a list of speech evaluation results and submits their recordings. On
 * submit, several recordings are first merged, and the single or merged file is transformed and
 * then uploaded. Each stage is started by a method and continued from a listener callback:
 * OnAudioMergerFinish leads to audioTransformation, OnAudioTransformationFinish leads to
 * uploadAudio, and onUpLoadSuccess leads to the last step. When editState is 0 that last step
 * commits score and URL to the ranking; otherwise it returns them as the activity result.
 * readIntentExtras must run before initViews, and prepareDirectories in onResume must set
 * resultDir before a merger or transformer is created.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.audiorecord.AudioMerger;
import com.cloud.classroom.audiorecord.AudioMerger.AudioMergerListener;
import com.cloud.classroom.audiorecord.AudioTransformation;
import com.cloud.classroom.audiorecord.AudioTransformation.AudioTransformationListener;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitSpeecheValuationRankEntry;
import com.cloud.classroom.entry.CommitSpeecheValuationRankEntry.CommitSpeecheValuationRankListener;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.SpeechResultClickListener;
import unnamed.DeleteAudioResultTask;

public class IflytekSpeechResutActivity extends BaseActivity implements
    AudioMergerListener, AudioTransformationListener,
    CommitSpeecheValuationRankListener, UpLoadFileListener {
  
  /**
   * Subfolder of sessionDir that receives the merge and transformation output.
   */
  public static final String DirectoryTemp = "audioResult";
  /**
   * Action of the broadcast sent after a score is committed; it carries the chapter id under
   * "muluId".
   */
  public static final String SpeecheRankAction = "SpeecheRankAction";
  public static final int ActivityResultCode = 11;
  private String chapterId = "";
  private String bookId = "";
  private int averageScore = 0;
  private TextView scoreText;
  private Button submitButton;
  /**
   * Replaced by the "speecheValuationList" extra; it stays empty when the intent lacks "muluId".
   */
  private List<SpeechValuationBean> valuations = new ArrayList<SpeechValuationBean>();
  /**
   * Filled by computeAverageScore in list order and handed to AudioMerger, so merge order follows
   * the valuation order.
   */
  private List<String> voicePaths = new ArrayList<String>();
  private AudioTransformation audioTransformer;
  private AudioMerger audioMerger;
  private CommitSpeecheValuationRankEntry rankCommitEntry;
  private String sessionDir = "";
  private String uploadPath = "";
  private String mergedAudioPath = "";
  private String resultDir = "";
  private AttachBean attachBean;
  private View resultLayout;
  /**
   * 0 means show the score and commit it to the ranking; any other value hides the result and
   * auto-submits on resume.
   */
  private int editState = -1;
  /**
   * URL from the last successful upload, passed on again when the attachment needs no new upload.
   */
  private String uploadedFileUrl = "";
  /**
   * Keeps the automatic submit from firing again on later onResume calls.
   */
  private boolean autoSubmitted = false;

  private void initViews() {
    this.scoreText = (TextView) findViewById(R.id.tv_speechevaluation_score);
    this.resultLayout = findViewById(R.id.ll_speechevaluation_result);
    // Must run before the text is set, because it fills averageScore and voicePaths.
    this.computeAverageScore();
    this.scoreText.setText(averageScore + "分");
    this.submitButton = (Button) findViewById(R.id.btn_speechShare_submit);
    this.submitButton.setOnClickListener(new SpeechResultClickListener(this));
  }

  /**
   * Static entry point that lets the outside click listener reach the private submitAudio.
   */
  public static void triggerSubmit(IflytekSpeechResutActivity activity) {
    activity.submitAudio();
  }

  /**
   * 上传文件
   * 
   * @param audioFile
   */
  private void uploadAudio(String audioFile) {
    // Recorded so the upload callbacks can ignore results for any other path.
    uploadPath = audioFile;
    if (attachBean == null) {
      attachBean = new AttachBean(audioFile, "image");
    } else {
      // An attachment that is already a web URL, or in file state 11 or 12, is not uploaded again;
      // the earlier upload's URL is handled at once, as after a fresh upload.
      if (attachBean.isWebUrl()
          || attachBean.getFileState() == 12
          || attachBean.getFileState() == 11) {
        onUpLoadSuccess(uploadPath, uploadedFileUrl);
        return;
      }
    }
    this.upLoadFile(attachBean, "speech");
  }

  /**
   * Exposes the private session directory to code outside this class.
   */
  public static String getSessionDir(IflytekSpeechResutActivity activity) {
    return activity.sessionDir;
  }

  /**
   * 提交录音文件
   */
  private void submitAudio() {
    // With nothing to submit, only a toast is shown and no progress dialog is opened.
    if (this.valuations.size() == 0) {
      CommonUtils.showShortToast(this, "没有可提交的文件");
    }
    else {
      this.showProgressDialog(this, "文件提交中...");
      // A single recording needs no merge, so its local path goes straight to transformation.
      if (this.valuations.size() == 1) {
        this.mergedAudioPath = valuations.get(0).getLoaclVoicePath();
        this.audioTransformation(mergedAudioPath);
      } 
      else {
        // Merging runs only while no merged path is recorded; otherwise the recorded path is
        // transformed.
        if (TextUtils.isEmpty(mergedAudioPath)) {
          this.audioMerger();
        } 
        else {
          this.audioTransformation(mergedAudioPath);
        }
      }
    }
  }

  /**
   * 提交成绩
   * 
   * @param audioUrl
   */
  private void commitScore(String audioUrl) {
    // Created on first use and reused for later commits.
    if (rankCommitEntry == null) {
      rankCommitEntry = new CommitSpeecheValuationRankEntry(this, this);
    }
      // The integer score is sent as text, e.g. 87 becomes "87".
      String averageStringScore = averageScore + "";
      if (!TextUtils.isEmpty(audioUrl)) {
        UserModule module = this.getUserModule();
        rankCommitEntry.commitSpeecheValuation(module.getUserId(), bookId,
            chapterId, audioUrl, averageStringScore);
      }

  }

  /**
   * 准备录音结果文件夹的参数与路径
   * 
   * @return 是否可以准备好路径
   */
  private boolean prepareDirectories() {
    SDFileManager sdFileManager = ClassRoomApplication.getInstance()
        .getSdFileManager();
    // For bookId "b1" and chapterId "c3" this gives sessionDir <aiEngineAudioPath>/b1_c3 and
    // resultDir <aiEngineAudioPath>/b1_c3/audioResult.
    String tempPath = bookId + "_" + chapterId;
    this.sessionDir = sdFileManager.getAiEngineAudioPath() + File.separator
        + tempPath;
    File dir = new File(sessionDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    this.resultDir = sessionDir + File.separator + DirectoryTemp;
    dir = new File(resultDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // The directories are created even when this returns false, and onResume then finishes the
    // activity.
    return allFilesPlayable();
  }

  /**
   * Returns true for an empty list, and false as soon as one recording cannot be played locally.
   */
  private boolean allFilesPlayable() {
    for (SpeechValuationBean valuation : valuations) {
      if (!valuation.canPlayLocalVoice()) {
        return false;
      }
    }
    return true;
  }

  /**
   * 计算平均成绩
   */
  private void computeAverageScore() {
    if (this.valuations.size() != 0) {
      int score = 0;
      for (SpeechValuationBean valution : valuations) {
        score += valution.getSpeechEvaluationScore();
        this.voicePaths.add(valution.getLoaclVoicePath());
      }
      // Integer division truncates: scores 90, 85 and 80 sum to 255 and give 85, while 90 and 85
      // give 87.
      this.averageScore = score / valuations.size();
    } else {
      averageScore = 0;
    }
  }

  private void readIntentExtras() {
    Intent intent = this.getIntent();
    Bundle bundle = intent.getExtras();
    // Without "muluId" the activity finishes, but onCreate still runs initViews with the empty
    // list, which shows 0.
    if (bundle != null && bundle.containsKey("muluId")) {
      this.valuations = (List<SpeechValuationBean>) bundle
          .getSerializable("speecheValuationList");
      this.chapterId = bundle.getString("muluId");
      this.bookId = bundle.getString("bookId");
      // Bundle.getInt yields 0 when the key is absent, which selects commit mode.
      this.editState = bundle.getInt("editState");
    } else {
      this.finish();
    }
  }

  private void deleteTempFilesAsync() {
    // Runs on a separate thread so file deletion stays off the UI thread.
    Thread deleteTask = new Thread(new DeleteAudioResultTask(this));
    deleteTask.start();
  }

  /**
   * 发放成绩添加到排行榜广播
   */
  private void broadcastRankAction() {
    Intent intent = new Intent(IflytekSpeechResutActivity.SpeecheRankAction);
    Bundle bundle = new Bundle();
    bundle.putString("muluId", this.chapterId);
    intent.putExtras(bundle);
    this.sendBroadcast(intent);
  }

  @Override
  public void releaseResources() {
    // Listeners are detached first so late merge or transformation callbacks no longer reach this
    // activity.
    this.deleteTempFilesAsync();
    if (audioMerger != null) {
      this.audioMerger.setAudioMergerListener(null);
      this.audioMerger = null;
    }
    if (this.audioTransformer != null) {
      this.audioTransformer.setAudioTransformationListener(null);
      this.audioTransformer = null;
    }
  }

  /**
   * 音频合并完成回调
   */
  @Override
  public void OnAudioMergerFinish(String audioResultPath) {
    // An empty result path means the merge failed, so the dialog opened by submitAudio is closed
    // here.
    if (!TextUtils.isEmpty(audioResultPath)) {
      this.audioTransformation(audioResultPath);
    } else {
      this.dismissProgressDialog();
      CommonUtils.showShortToast(this, "音频文件丢失导致文件合并失败");
    }
  }

  /**
   * 音频压缩完成回调
   */
  @Override
  public void OnAudioTransformationFinish(String audioResultPath) {
    if (!TextUtils.isEmpty(audioResultPath)) {
      uploadAudio(audioResultPath);
    }
    else{
      this.dismissProgressDialog();
      CommonUtils.showShortToast(this, "文件压缩失败");
    }
  } 

  /**
   * 音频合并
   */
  protected void audioMerger() {
    // Created once with the voicePaths current at that moment; resultDir must already be set by
    // prepareDirectories.
    if (audioMerger == null) {
      audioMerger = new AudioMerger(resultDir, voicePaths);
      audioMerger.setAudioMergerListener(this);
    }
    // A merge already running is not started again; its callback continues the flow.
    if (!audioMerger.isMerger()) {
      audioMerger.startMerger();
    }

  }

  /**
   * 音频压缩
   * 
   * @param inputFile
   */
  protected void audioTransformation(String inputFile) {
    // The transformer is bound to the first inputFile it is created with; later calls reuse that
    // instance whatever path they pass.
    if (audioTransformer == null) {
      audioTransformer = new AudioTransformation(resultDir, inputFile);
      audioTransformer.setAudioTransformationListener(this);
    }
    if (!audioTransformer.isTransformation()) {
      audioTransformer.startTransformation();
    }
  }

  @Override
  public void onReceiver(Intent intent) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_iflytek_speech_resut);
    this.registBaseReceiver(null, false, true);
    // Must come before initViews, which averages the list read here.
    this.readIntentExtras();
    this.initViews();
    this.initTitleBar();
    this.setTitle("评测分享");
    this.setTitleLeftWithArrowBack("取消");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the playability check repeats each time the activity returns to the
    // foreground.
    boolean fileCheck = this.prepareDirectories();
    if (!fileCheck) {
      this.finish();
      return;
    }
    // Commit mode waits for the user to tap submit; return mode clicks it once automatically.
    if(editState==0){
    this.resultLayout.setVisibility(View.VISIBLE);
    }else{
      this.resultLayout.setVisibility(View.INVISIBLE);
      if (!autoSubmitted) {
        autoSubmitted = true;
        this.submitButton.performClick();
      }
    }
  }

  /**
   * 排行榜提交结果回调
   */
  @Override
  public void onFinish(String error, String message) {
    // Any error code ending in "0" counts as success, e.g. "0" or "10".
    if (error.endsWith("0")) {
      // On success the server's message is replaced by a fixed one.
      message = CommonUtils.nullToString("您的成绩已添加到排行榜");
      this.dismissProgressDialog();
      this.broadcastRankAction();
      this.setResult(RESULT_OK);
      this.finish();
    } else {
      message = CommonUtils.nullToString(message);
      this.dismissProgressDialog();
    }
    CommonUtils.showShortToast(this, message);
  }

  @Override
  public void onUpLoadStart(final String path) {
    
  }

  @Override
  public void onUpLoadLoading(String path, long current, long total) {

  }

  @Override
  public void onUpLoadSuccess(final String path, String fileUrl) {
    // Callbacks for a path other than the current uploadPath are ignored, and an empty fileUrl
    // changes nothing.
    if (attachBean != null && !TextUtils.isEmpty(uploadPath)
        && uploadPath.equals(path)) {
      if (!TextUtils.isEmpty(fileUrl)) {
        uploadedFileUrl = fileUrl;
        if (editState == 0) {
          this.commitScore(fileUrl);
        } else {
          // Return mode hands the URL under "resultFileUrl" and the integer score under "score" to
          // the caller.
          Bundle bundle = new Bundle();
          bundle.putString("resultFileUrl", fileUrl);
          bundle.putInt("score", averageScore);
          Intent intent = new Intent();
          intent.putExtras(bundle);
          this.setResult(RESULT_OK, intent);
          this.finish();
        }
      }
    }    
  }


  @Override
  public void onUpLoadFailure(final String path) {
    // The same path filter as the success callback applies before the dialog is closed.
    if (!TextUtils.isEmpty(uploadPath) && uploadPath.equals(path)) {
      this.dismissProgressDialog();
      CommonUtils.showShortToast(this, "文件提交失败");
    }
  }
  
}
