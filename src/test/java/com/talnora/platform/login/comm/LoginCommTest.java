/*
 * Runs the login module's register command and its switch lookup directly against BackendServer,
 * with no page involved. The run and switches helpers start the work and then alternate 20 ms of
 * main-looper time with 20 ms of real sleep. They stop when their callback has recorded a result
 * or 15 seconds of wall time pass, then assert exactly one callback came.
 */
package com.talnora.platform.login.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.LoginApi;

/** The login module's commands and switches, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommTest {

    @BeforeClass
    public static void backend() throws Exception {
        // One server serves the whole class; the switch test stops it and starts it again in a
        // finally block.
        BackendServer.start();
    }

    private static String run(EfunCommand command) throws InterruptedException {
        final List<EfunCommand> done = new ArrayList<>();
        command.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand finished) {
                done.add(finished);
            }
        });
        EfunCommandExecute.getInstance().asynExecute(RuntimeEnvironment.getApplication(), command);
        long end = System.currentTimeMillis() + 15000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            // idleFor runs callbacks posted to the main looper and the sleep gives work on other
            // threads real time; the 15-second deadline ends the wait for a command that never
            // calls back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // No callback or more than one both fail here.
        assertEquals(1, done.size());
        return done.get(0).getResponse();
    }

    @Test
    public void registeringKeepsTheLoginOfTheNewAccountOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = "core" + (System.nanoTime() % 100000000L);
        // At the start no login is stored, so parsing the stored response yields null.
        assertNull(EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(app)));

        String first = run(new EfunUserRegisterCmd(app, name, "secret1", "", "", "", "android", ""));
        assertEquals("1000", new JSONObject(first).getString("code"));
        String userId = LoginApi.userIdOf(name);
        // A registration answering 1000 stores a login whose user id equals the id LoginApi has
        // for the name.
        assertEquals(Long.parseLong(userId), EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(app)).getUserId());

        String again = run(new EfunUserRegisterCmd(app, name, "secret2", "", "", "", "android", ""));
        // Registering the same name again answers 1003 and leaves the stored login on the first
        // account.
        assertEquals("1003", new JSONObject(again).getString("code"));
        assertEquals(Long.parseLong(userId), EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(app)).getUserId());
    }

    private static SwitchParameters switches(String typeNames) throws InterruptedException {
        final List<SwitchParameters> done = new ArrayList<>();
        EfunSwitchHelper.switchInitByTypeNames(RuntimeEnvironment.getApplication(), typeNames, new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters parameters) {
                done.add(parameters);
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(1, done.size());
        return done.get(0);
    }

    @Test
    public void switchesAnswerByTypeNameAndStillCallBackWhenUnreachable() throws Exception {
        SwitchParameters answered = switches("appcomment");
        assertEquals("e1000", answered.getCode());
        assertTrue(new JSONObject(answered.getSwitchByKey("appcomment")).has("url"));
        // Only appcomment was asked for, so the login switch is an empty string and no application
        // bean is built.
        assertEquals("", answered.getSwitchByKey("login"));
        assertNull(answered.getSwitchApplicationBean());

        BackendServer.stop();
        try {
            // With the server stopped the callback still arrives, carrying an empty code and empty
            // switch values.
            SwitchParameters unreachable = switches("appcomment");
            assertEquals("", unreachable.getCode());
            assertEquals("", unreachable.getSwitchByKey("appcomment"));
        } finally {
            BackendServer.start();
        }
    }
}
