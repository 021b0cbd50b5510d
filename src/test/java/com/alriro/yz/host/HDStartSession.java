package com.alriro.yz.host;

import android.app.Notification;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app as Android starts it (the manifest's Application, then its launcher activity), worked by
 * commands from standard input, one a line (allow and deny answer the screen's permission request, camera
 * answers the system camera with a picture; the device's storage is mounted and its album has a picture):
 * show | tap ID-or-TEXT | type ID TEXT | drag ID X,Y X,Y ... | back | wait [MS] | shot FILE.png | restart | push JSON | allow | deny | camera [#RRGGBB] | date YYYY-MM-DD | quit
 */
@RunWith(HDHostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HDStartSession {

    @Test
    public void run() throws Exception {
        HDDevice.withAlbum(Color.rgb(0x33, 0x99, 0x66));
        HDHost host = new HDHost().launch().waitFor(1000);
        System.out.println(host.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "":
                    case "show":
                        break;
                    case "tap":
                        host.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "drag":
                        String[] pts = line.trim().split("\\s+");
                        float[][] xy = new float[pts.length - 2][];
                        for (int i = 2; i < pts.length; i++) {
                            String[] p = pts[i].split(",");
                            xy[i - 2] = new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
                        }
                        host.drag(w[1], xy);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                        break;
                    case "shot":
                        host.screenshot(w[1]);
                        System.out.println("saved " + w[1]);
                        break;
                    case "restart":
                        host.restart().waitFor(1000);
                        break;
                    case "push":
                        Notification n = HDHost.push(line.trim().substring(4).trim());
                        System.out.println(n == null ? "no notification" : "notification: " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                        if (n != null) {
                            n.contentIntent.send();
                        }
                        break;
                    case "allow":
                    case "deny":
                        host.answerPermissions("allow".equals(w[0]));
                        break;
                    case "camera":
                        host.camera(Color.parseColor(w.length > 1 ? w[1] : "#3366CC"));
                        break;
                    case "date":
                        String[] ymd = w[1].split("-");
                        host.date(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: show | tap ID-or-TEXT | type ID TEXT | drag ID X,Y X,Y ... | back | wait [MS] | shot FILE.png | restart | push JSON | allow | deny | camera [#RRGGBB] | date YYYY-MM-DD | quit");
                }
                host.waitFor(300);
                if (!"shot".equals(w[0])) {
                    System.out.println(host.describe());
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }
}
