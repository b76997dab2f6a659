package com.dradetro.worldoftechnology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blogserver.AppHost;
import blogserver.BlogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the blog server's stand-in on each test's own data and the app from its launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BlogServer server;
    protected MainActivity main;
    private HttpServer failing;

    protected MainActivity launch(String data) throws Exception {
        server = BlogServer.start(data);
        main = (MainActivity) AppHost.launch().get();
        return main;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
    }

    /** Puts a server that answers every request with the given text, as a failing one does, in the blog server's place. */
    protected void serverAnswers(String text) throws IOException {
        stopServer();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        failing.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
    }

    /** Taps a side menu row, as a user does with the drawer open. */
    protected void openMenuRow(int position) throws InterruptedException {
        main.mIvMenu.performClick();
        row(main.mRvList, position).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** The list once it shows the given number of rows. */
    protected static RecyclerView waitForRows(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        AppHost.waitFor(count + " rows", () -> list.getAdapter().getItemCount() >= count && list.getChildCount() > 0);
        return list;
    }

    protected static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        AppHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
