/*
 * Applies dial changes from the player window to playback. The master volume and balance dials go
 * to the audio engine and are saved in AppSettings. The bass, mid and treble dials set the
 * equalizer band levels. The dial is matched by identity against the player's fields, and a dial
 * matching none of them is ignored.
 */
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
  public final void onValueChanged(Dial dial) {
    if (dial == this.player.masterVolume) {
      try {
        // Example: a dial value of 0.756 gives d = 75.6. The engine gets 0.756, the saved volume
        // truncates to 75, and the label shows 75 / 10 = "7".
        Double d = Double.valueOf(this.player.masterVolume.getValue() * 100.0D);
        int volume = d.intValue();
        this.player.audioEngine.setVolume(d.floatValue() / 100.0F);
        AppSettings.setVolume(volume);
        this.player.masterVolume.setLabel(String.valueOf(volume / 10));
      }
      catch (PlayerException w) {
        // A failed engine call is only printed; the setting is not saved and the label is not
        // updated.
        w.printStackTrace();
      }
    }
    else if (dial == this.player.balanceSlider) {
      try {
        this.player.audioEngine.setBalance((float)this.player.balanceSlider.getValue());
        AppSettings.setBalance((float)this.player.balanceSlider.getValue());
      } catch (PlayerException w) {
        w.printStackTrace();
      }
    }
    else if (dial == this.player.superBassSlider) {
      // The dial value is cast to int, so any fractional part is dropped before the equalizer sees
      // it.
      this.player.equalizer.setLowBandLevels((int) this.player.superBassSlider.getValue());
    } else if (dial == this.player.superMidSlider) {
      this.player.equalizer.setMidBandLevels((int) this.player.superMidSlider.getValue());
    } else if (dial == this.player.superTrebleSlider) {
      this.player.equalizer.setHighBandLevels((int) this.player.superTrebleSlider.getValue());
    }
  }
}
