/*
 * Defines integer identifiers for a partner's feature flags, grouped into activation flags and
 * configuration values. The class holds only constants and no logic.
 */
package com.allevan.android.goevent.derivation.partners.deezer;

public class Deezer_configuration {

    /**
     * Activation identifiers run consecutively from 502100 to 502105. Interface fields are
     * implicitly public static final, so callers inline these values and must be recompiled if a
     * value changes.
     */
    public interface FEATURE_FLAGS_ACTIVATION {
        int MUSICRECOMMENDER_BRANDING   = 502100;
        int WIDGETPLAYER                = 502101;
        int MUSICQUIZZ                  = 502102;
        int CHARGEBOX_PROCESS           = 502103;
        int WELCOMEVIEW                 = 502104;
        int VIPLOUNGE_PROCESS           = 502105;
    }

    /**
     * Configuration identifiers use the 5022xx block, which keeps them apart from the 5021xx
     * activation block.
     */
    public interface FEATURE_FLAGS_CONFIGURATION {
        int CHARGEBOX_HTML_ID_WELCOME       = 502203;
        int CHARGEBOX_HTML_ID_FORM          = 502204;
        int CHARGEBOX_HTML_ID_SUCCESS       = 502205;
        int CHARGEBOX_FORM_PROJECT_TAG      = 502206;
        int CHARGEBOX_FORM_TOKEN            = 502207;
        int FORM_VALIDATION_URL_ANCHOR      = 502208;
        int LOW_BATTERY_INTERVAL_BETWEEN_ALERTS = 502210;
        int LOW_BATTERY_THRESHOLD           = 502211;
        int VIPLOUNGE_FORM_PROJECT_TAG      = 502212;
        int VIPLOUNGE_FORM_TOKEN            = 502213;
        int VIPLOUNGE_HTML_ID_WELCOME       = 502214;
        int VIPLOUNGE_HTML_ID_FORM          = 502215;
        int VIPLOUNGE_HTML_ID_NOTPREMIUM    = 502216;
        int VIPLOUNGE_HTML_ID_SUCCESS       = 502217;
        int VIPLOUNGE_TAG                   = 502218;
    }

    public interface GENERAL_FLAGS_CONFIGURATION {

    }

}
