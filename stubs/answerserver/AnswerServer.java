/*
 * Stand-in for the app's plain-HTTP servers outside the gateway (the old account server and the
 * search-suggestion service): its own program, answering each request path, GET or POST, with the
 * file of that path under the folder its command line names (the query is not read), and 404
 * where there is none. It listens on this machine only; port 0 takes a free one. Its first line
 * on standard output names the address; each request is logged on standard error.
 *
 *     java -cp target/classes answerserver.AnswerServer <folder> <port>
 */
package answerserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AnswerServer {
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: AnswerServer <folder> <port>");
            System.exit(2);
        }
        Path root = Paths.get(args[0]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                // HTML where the file starts as a page does, else JSON
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
                exchange.getResponseHeaders().set("Content-Type",
                        (type == null ? "application/json" : type) + "; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getResponseCode());
            exchange.close();
        });
        server.start();
        System.out.println("answering from " + root + " at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
