/*
 * Checks that each resource number compiled into the R classes of other packages, plus two bare
 * integer literals, resolves in this app's resource table to the expected type and name under the
 * com.calnenex.syb package. The pins table pairs each number with its "type/name", and the loop
 * looks every number up by id and compares the full name, so a pin that drifts fails the test.
 */
package com.calnenex.syb;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hand-written R classes are compiled with fixed numbers (javac inlines them into the SDK
 * screens), so res/values/public.xml must put each resource they name at that number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinsTest {

    @Test
    public void handWrittenRNumbersResolveToTheirNames() {
        // Robolectric builds these resources for the plain Application set in @Config, so they are
        // the merged resources of this module.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each row is {Integer id, "type/name"}; the ids are boxed into Object, so a new row must
        // keep that shape or the cast in the loop throws ClassCastException.
        Object[][] pins = {
                {com.sdk.interaction.interactionidentity.R.layout.activity_registry_readcard, "layout/activity_registry_readcard"},
                {com.sdk.interaction.interactionidentity.R.layout.activity_camera, "layout/activity_camera"},
                {com.sdk.interaction.interactionidentity.R.id.tx_hint, "id/tx_hint"},
                {com.sdk.interaction.interactionidentity.R.id.img_swipe_card, "id/img_swipe_card"},
                {com.sdk.interaction.interactionidentity.R.raw.trustsdk_readcard, "raw/trustsdk_readcard"},
                {com.sdk.interaction.interactionidentity.R.string.sdk_msg_title, "string/sdk_msg_title"},
                {com.sdk.interaction.interactionidentity.R.color.sdk_colorRed, "color/sdk_colorRed"},
                {com.sdk.interaction.interactionidentity.R.drawable.sdk_face, "drawable/sdk_face"},
                {com.tencent.bugly.nativecrashreport.R.string.app_name, "string/app_name"},
                // SettingActivity's @OnClick literals
                {2131296916, "id/rel_gesturesPsw_personInfo"},
                {2131297288, "id/tv_to_check"},
        };
        for (Object[] pin : pins) {
            // getResourceName answers "package:type/entry", so the tx_hint row must read
            // "com.calnenex.syb:id/tx_hint"; a number that no resource holds makes it throw
            // Resources.NotFoundException instead of failing the assertion.
            assertEquals("com.calnenex.syb:" + pin[1], res.getResourceName((Integer) pin[0]));
        }
    }
}
