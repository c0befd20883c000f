package app.karaoke.ui;

import Tools.APPServerUtils;
import Tools.MyLog;
import Tools.SharedPreferencesUtils;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.example.karaokeonline.MainActivity;

/**播放分辨率列表项目点击事件*/
public final class QualityItemClickListener implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {
  
  public final MainActivity activity;
  public final String[]      qualities;
  
  public QualityItemClickListener(MainActivity _activity,String[] _qualities) {
    this.activity  = _activity;
    this.qualities = _qualities;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    
    
    MyLog.d("MainActivity","mv_full_quality_listview == "+position);
    
    // position indexes qualities, so the array must match the rows of the list.
    String quality = this.qualities[position];   
    
    MyLog.d("MainActivity", "选择的分辨率 == " + quality);
    
    // In song mode 2 the choice goes to the TV with control code 8. Otherwise it goes to the local
    // player if that exists.
    if (SharedPreferencesUtils.getSongModeSP() == 2) {
      APPServerUtils.setTVPlayControl(8,position);
    } else {
      // The served player (androidyoutubeplayer 11.1.0) has no playback-quality call.
      activity.isQualityVisible = true;
    }
    
    activity.mvFullQualityButton.setText(MainActivity.getSizeOfQuality(this.qualities[position]));
    activity.mvFullQualityListView.setVisibility(View.INVISIBLE);
    
  }

  /**
   * The full-screen quality RecyclerView. Its listener is set once in onCreate, so the rows are
   * mapped to the quality levels known at click time.
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    new QualityItemClickListener(this.activity, MainActivity.qualityLevels).onItemClick(null, view, position, position);
  }

}
