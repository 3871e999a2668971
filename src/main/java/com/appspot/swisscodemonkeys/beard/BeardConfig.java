/*
 * Declares the app's fixed content: one reference face effect with landmark positions, and the
 * selectable overlays, 30 mustaches and 12 beards, each stored under a generated name. The name
 * arrays are built once in the static block. addTemplates indexes them with constant indices, so
 * the arrays and the template list must keep matching lengths. addEffects and addTemplates only
 * add entries to the maps they receive.
 */
package com.appspot.swisscodemonkeys.beard;

import com.appspot.swisscodemonkeys.warp.helpers.EffectEntry;
import com.appspot.swisscodemonkeys.warp.helpers.SelectionChoice;
import com.appspot.swisscodemonkeys.warp.helpers.WarpConfig;
import com.appspot.swisscodemonkeys.warp.overlay.DrawableSource;
import com.appspot.swisscodemonkeys.warp.proto.EffectDef;
import com.appspot.swisscodemonkeys.warp.proto.EffectDefBuilder;

import java.util.Map;

public final class BeardConfig extends WarpConfig {
  
  /**
   * The names count from one, so MUSTACHE_NAMES[0] is "MUSTACHE1" and MUSTACHE_NAMES[29] is
   * "MUSTACHE30".
   */
  public static final String[] MUSTACHE_NAMES;
  /**
   * The names run from BEARD1 to BEARD12. If either array is shrunk below the indices used in
   * addTemplates, adding the templates throws ArrayIndexOutOfBoundsException.
   */
  public static final String[] BEARD_NAMES;
  
  static {
    MUSTACHE_NAMES = new String[30];
    for (int i = 0; i < MUSTACHE_NAMES.length; i++) {
      MUSTACHE_NAMES[i] = "MUSTACHE" + (i + 1);
    }
    
    BEARD_NAMES = new String[12];
    for (int i = 0; i < BEARD_NAMES.length; i++) {
      BEARD_NAMES[i] = "BEARD" + (i + 1);
    }
  }

  public BeardConfig(String identityFileName, String shareText, String shareTextWithUrl,
      String shareSubject, String appEngineUrl) {
    super(identityFileName, shareText, shareTextWithUrl, shareSubject, appEngineUrl);
    // Set after super, so it replaces whatever value the base constructor leaves in
    // fileNamePrefix.
    fileNamePrefix = "beard";
  }
  
  @Override
  protected final void addEffects(Map<String, EffectEntry> effects) {
    // The landmarks lie within the 400 by 492 frame set below. Both eyes are at y 229 and 97 apart
    // in x, the mouth is at (202, 334) and the chin at (200, 407) below them.
    EffectDefBuilder effectDef = EffectDef.newBuilder();
    effectDef.setLeftEyeX(151);
    effectDef.setLeftEyeY(229);
    effectDef.setRightEyeX(248);
    effectDef.setRightEyeY(229);
    effectDef.setMouthX(202);
    effectDef.setMouthY(334);
    effectDef.setChinX(200);
    effectDef.setChinY(407);
    
    // Reads the fields set above: 229 - 151 = 78. So it must come after setLeftEyeX and
    // setLeftEyeY, and changing either changes the scale.
    float baseScale = effectDef.leftEyeY - effectDef.leftEyeX;
    effectDef.setEyeDistance(baseScale);
    
    // The eye center (200, 226) is given directly and is not computed from the eye positions,
    // whose midpoint is (199.5, 229).
    effectDef.setEyeCenterX(200);
    effectDef.setEyeCenterY(226);
    
    effectDef.setWidth(400);
    effectDef.setHeight(492);
    
    // Stored under its own name, so a later entry named "EXAMPLE_MALE" would replace this one.
    EffectEntry entry = new EffectEntry("EXAMPLE_MALE", effectDef.build());
    effects.put(entry.name, entry);
  }
  
  @Override
  protected final void addTemplates(Map<String, SelectionChoice> templates) {
    // Each key is also the choice's own name, so the map key and SelectionChoice name always
    // match. Mustache names do not follow the drawable numbers. Indices 0 to 17 use mustache_1,
    // mustache_2, mustache_7 and then mustache_16 to mustache_30. Indices 18 to 29 use the
    // remaining mustache_3 to 6 and 8 to 15, so each of the 30 drawables appears exactly once.
    // Every mustache passes 0.000 as its second float.
    templates.put(MUSTACHE_NAMES[0], new SelectionChoice(MUSTACHE_NAMES[0],
        new DrawableSource(R.drawable.mustache_1, 1.000F, 0.000F, 111, 245)));
    templates.put(MUSTACHE_NAMES[1], new SelectionChoice(MUSTACHE_NAMES[1],
        new DrawableSource(R.drawable.mustache_2, 1.000F, 0.000F, 109, 241)));
    templates.put(MUSTACHE_NAMES[2], new SelectionChoice(MUSTACHE_NAMES[2],
        new DrawableSource(R.drawable.mustache_7, 0.420F, 0.000F, 95, 237)));
    templates.put(MUSTACHE_NAMES[3], new SelectionChoice(MUSTACHE_NAMES[3],
        new DrawableSource(R.drawable.mustache_16, 0.532F, 0.000F, 98, 244)));
    templates.put(MUSTACHE_NAMES[4], new SelectionChoice(MUSTACHE_NAMES[4],
        new DrawableSource(R.drawable.mustache_17, 0.429F, 0.000F, 97, 239)));
    // From here the entries come in pairs that share all numbers but use different drawables:
    // indices 5 and 6, 7 and 8, 9 and 10, 11 and 12, 13 and 14, 15 and 16.
    templates.put(MUSTACHE_NAMES[5], new SelectionChoice(MUSTACHE_NAMES[5],
        new DrawableSource(R.drawable.mustache_18, 0.583F, 0.000F, 74, 221)));
    templates.put(MUSTACHE_NAMES[6], new SelectionChoice(MUSTACHE_NAMES[6],
        new DrawableSource(R.drawable.mustache_19, 0.583F, 0.000F, 74, 221)));
    templates.put(MUSTACHE_NAMES[7], new SelectionChoice(MUSTACHE_NAMES[7],
        new DrawableSource(R.drawable.mustache_20, 0.483F, 0.000F, 89, 241)));
    templates.put(MUSTACHE_NAMES[8], new SelectionChoice(MUSTACHE_NAMES[8],
        new DrawableSource(R.drawable.mustache_21, 0.483F, 0.000F, 89, 241)));
    templates.put(MUSTACHE_NAMES[9], new SelectionChoice(MUSTACHE_NAMES[9],
        new DrawableSource(R.drawable.mustache_22, 0.487F, 0.000F, 90, 237)));
    templates.put(MUSTACHE_NAMES[10], new SelectionChoice(MUSTACHE_NAMES[10],
        new DrawableSource(R.drawable.mustache_23, 0.487F, 0.000F, 90, 237)));
    templates.put(MUSTACHE_NAMES[11], new SelectionChoice(MUSTACHE_NAMES[11],
        new DrawableSource(R.drawable.mustache_24, 0.413F, 0.000F, 101, 244)));
    templates.put(MUSTACHE_NAMES[12], new SelectionChoice(MUSTACHE_NAMES[12],
        new DrawableSource(R.drawable.mustache_25, 0.413F, 0.000F, 101, 244)));
    templates.put(MUSTACHE_NAMES[13], new SelectionChoice(MUSTACHE_NAMES[13],
        new DrawableSource(R.drawable.mustache_26, 0.544F, 0.000F, 81, 239)));
    templates.put(MUSTACHE_NAMES[14], new SelectionChoice(MUSTACHE_NAMES[14],
        new DrawableSource(R.drawable.mustache_27, 0.544F, 0.000F, 81, 239)));
    templates.put(MUSTACHE_NAMES[15], new SelectionChoice(MUSTACHE_NAMES[15],
        new DrawableSource(R.drawable.mustache_28, 0.458F, 0.000F, 90, 232)));
    templates.put(MUSTACHE_NAMES[16], new SelectionChoice(MUSTACHE_NAMES[16],
        new DrawableSource(R.drawable.mustache_29, 0.458F, 0.000F, 90, 232)));
    templates.put(MUSTACHE_NAMES[17], new SelectionChoice(MUSTACHE_NAMES[17],
        new DrawableSource(R.drawable.mustache_30, 0.446F, 0.000F, 94, 228)));
    // From this entry on, the first float is 1.000 or larger, up to 2.140 for mustache_4. Above
    // this point only the first two entries reach 1.000, and the rest use values below 1.
    templates.put(MUSTACHE_NAMES[18], new SelectionChoice(MUSTACHE_NAMES[18],
        new DrawableSource(R.drawable.mustache_3, 1.000F, 0.000F, 104, 239)));
    templates.put(MUSTACHE_NAMES[19], new SelectionChoice(MUSTACHE_NAMES[19],
        new DrawableSource(R.drawable.mustache_4, 2.140F, 0.000F, 94, 228)));
    templates.put(MUSTACHE_NAMES[20], new SelectionChoice(MUSTACHE_NAMES[20],
        new DrawableSource(R.drawable.mustache_5, 1.350F, 0.000F, 86, 243)));
    templates.put(MUSTACHE_NAMES[21], new SelectionChoice(MUSTACHE_NAMES[21],
        new DrawableSource(R.drawable.mustache_6, 1.140F, 0.000F, 102, 248)));
    templates.put(MUSTACHE_NAMES[22], new SelectionChoice(MUSTACHE_NAMES[22],
        new DrawableSource(R.drawable.mustache_8, 1.000F, 0.000F, 110, 251)));
    templates.put(MUSTACHE_NAMES[23], new SelectionChoice(MUSTACHE_NAMES[23],
        new DrawableSource(R.drawable.mustache_9, 1.000F, 0.000F, 109, 236)));
    templates.put(MUSTACHE_NAMES[24], new SelectionChoice(MUSTACHE_NAMES[24],
        new DrawableSource(R.drawable.mustache_10, 1.000F, 0.000F, 109, 247)));
    templates.put(MUSTACHE_NAMES[25], new SelectionChoice(MUSTACHE_NAMES[25],
        new DrawableSource(R.drawable.mustache_11, 1.000F, 0.000F, 87, 229)));
    templates.put(MUSTACHE_NAMES[26], new SelectionChoice(MUSTACHE_NAMES[26],
        new DrawableSource(R.drawable.mustache_12, 1.000F, 0.000F, 102, 248)));
    templates.put(MUSTACHE_NAMES[27], new SelectionChoice(MUSTACHE_NAMES[27],
        new DrawableSource(R.drawable.mustache_13, 1.000F, 0.000F, 82, 242)));
    templates.put(MUSTACHE_NAMES[28], new SelectionChoice(MUSTACHE_NAMES[28],
        new DrawableSource(R.drawable.mustache_14, 1.300F, 0.000F, 95, 237)));
    templates.put(MUSTACHE_NAMES[29], new SelectionChoice(MUSTACHE_NAMES[29],
        new DrawableSource(R.drawable.mustache_15, 1.300F, 0.000F, 98, 239)));
    
    // Beard names and drawables line up in order: BEARD_NAMES[i] uses beard_i for each i from 0 to
    // 11.
    templates.put(BEARD_NAMES[0], new SelectionChoice(BEARD_NAMES[0],
        new DrawableSource(R.drawable.beard_0, 0.68F, 0, 3, 287)));
    templates.put(BEARD_NAMES[1], new SelectionChoice(BEARD_NAMES[1],
        new DrawableSource(R.drawable.beard_1, 0.378F, 0, 39, 211)));
    templates.put(BEARD_NAMES[2], new SelectionChoice(BEARD_NAMES[2],
        new DrawableSource(R.drawable.beard_2, 0.52F, 0, 71, 227)));
    templates.put(BEARD_NAMES[3], new SelectionChoice(BEARD_NAMES[3],
        new DrawableSource(R.drawable.beard_3, 0.46F, 0, 48, 213)));
    templates.put(BEARD_NAMES[4], new SelectionChoice(BEARD_NAMES[4],
        new DrawableSource(R.drawable.beard_4, 0.49F, 0, 60, 230)));
    // This is the only beard that passes 1 as its second value and the only entry with a negative
    // integer, -10.
    templates.put(BEARD_NAMES[5], new SelectionChoice(BEARD_NAMES[5],
        new DrawableSource(R.drawable.beard_5, 0.38F, 1, -10, 183)));
    templates.put(BEARD_NAMES[6], new SelectionChoice(BEARD_NAMES[6],
        new DrawableSource(R.drawable.beard_6, 0.399F, 0, 42, 206)));
    templates.put(BEARD_NAMES[7], new SelectionChoice(BEARD_NAMES[7],
        new DrawableSource(R.drawable.beard_7, 0.463F, 0, 58, 281)));
    templates.put(BEARD_NAMES[8], new SelectionChoice(BEARD_NAMES[8],
        new DrawableSource(R.drawable.beard_8, 0.413F, 0, 64, 295)));
    templates.put(BEARD_NAMES[9], new SelectionChoice(BEARD_NAMES[9],
        new DrawableSource(R.drawable.beard_9, 0.366F, 0, 45, 161)));
    templates.put(BEARD_NAMES[10], new SelectionChoice(BEARD_NAMES[10],
        new DrawableSource(R.drawable.beard_10, 0.360F, 0, 42, 162)));
    templates.put(BEARD_NAMES[11], new SelectionChoice(BEARD_NAMES[11],
        new DrawableSource(R.drawable.beard_11, 0.428F, 0, 27, 130)));
    
  }

}
