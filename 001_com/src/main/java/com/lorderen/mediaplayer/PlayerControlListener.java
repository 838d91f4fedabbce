package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.engine.PlayerException;
import com.lorderen.mediaplayer.ui.dial.ValueListener;
import com.lorderen.mediaplayer.ui.dial.Dial;

final class PlayerControlListener
  implements ValueListener
{
  private PlayerGUI player;

  private PlayerControlListener(PlayerGUI player)
  {
    this.player = player;
  }

  PlayerControlListener(PlayerGUI player, byte marker)
  {
    this(player);
  }

  @Override
  public final void onValueChanged(Dial cslider) {
    // Sliders are matched by identity against the player's fields; any other slider is ignored.
    if (cslider == this.player.volumeSlider) {
      try {
        // Volume is scaled by 100. For example, 0.75 gives 75: the player gets 0.75, the settings
        // store 75, and the label shows 7 (75 / 10, integer division).
        Double d = Double.valueOf(this.player.volumeSlider.getValue() * 100.0D);
        Integer valueOfVolume = new Integer(d.intValue());
        this.player.audioPlayer.setVolume(d.floatValue() / 100.0F);
        AppSettings.setVolume(valueOfVolume.intValue());
        this.player.volumeSlider.setLabel(String.valueOf(valueOfVolume.intValue() / 10));
      }
      catch (PlayerException w) {
        w.printStackTrace();
      }
    }
    else if (cslider == this.player.balanceSlider) {
      try {
        this.player.audioPlayer.setBalance((float)this.player.balanceSlider.getValue());
        // Balance goes to the player as a float but is stored truncated to int.
        AppSettings.setBalance((int)this.player.balanceSlider.getValue());
      } catch (PlayerException w) {
        w.printStackTrace();
      }
    }
    else if (cslider == this.player.lowSlider) {
      // Low, mid and high values are truncated to int before reaching the monitor, so 3.9 becomes
      // 3.
      Double d = Double.valueOf(this.player.lowSlider.getValue());
      Integer valueOfVolume = new Integer(d.intValue());
      this.player.levelMonitor.setLowLevel(valueOfVolume.intValue());
    } else if (cslider == this.player.midSlider) {
      Double d = Double.valueOf(this.player.midSlider.getValue());
      Integer valueOfVolume = new Integer(d.intValue());
      this.player.levelMonitor.setMidLevel(valueOfVolume.intValue());
    } else if (cslider == this.player.highSlider) {
      Double d = Double.valueOf(this.player.highSlider.getValue());
      Integer valueOfVolume = new Integer(d.intValue());
      this.player.levelMonitor.setHighLevel(valueOfVolume.intValue());
    }
  }
}
