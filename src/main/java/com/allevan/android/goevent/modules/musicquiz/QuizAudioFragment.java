package com.allevan.android.goevent.modules.musicquiz;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * The audio music quiz screen. The home activity names it only to hide the bottom player over
 * it; the quiz is not among the jobs of this code.
 */
public class QuizAudioFragment extends GOFragment {
}
