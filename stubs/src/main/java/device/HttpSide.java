/*
 * Part of the device stand-in (see Device): the PLC's web server on port 80. It serves the pages
 * of web/, the parts' built jars, the device's own files (resources under www/), the
 * diagnostic XML services and XML-RPC at /unsecure/embedded/xmlrpc.
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.apache.xmlrpc.XmlRpcServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

class HttpSide implements HttpHandler {
	static final String XMLRPC_PATH = "/unsecure/embedded/xmlrpc";

	private final Device device;
	private final HttpServer server;
	private final XmlRpcServer xmlrpc = new XmlRpcServer();

	HttpSide(Device device) throws IOException {
		this.device = device;
		xmlrpc.addHandler("ntp", device.conf.ntp);
		xmlrpc.addHandler("smtp", device.conf.smtp);
		server = HttpServer.create(new InetSocketAddress(device.address, Device.HTTP_PORT), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			byte[] body = null;
			String type = "application/octet-stream";
			if (path.equals(XMLRPC_PATH) && x.getRequestMethod().equals("POST")) {
				body = xmlrpc.execute(x.getRequestBody());
				type = "text/xml";
			} else if ((body = device.diag.document(path)) != null) {
				type = "text/xml";
			} else {
				InputStream in = open(path);
				if (in != null)
					body = readAll(in);
				if (path.endsWith(".jnlp"))
					type = "application/x-java-jnlp-file";
				else if (path.endsWith(".htm") || path.endsWith(".html"))
					type = "text/html";
				else if (path.endsWith(".gif"))
					type = "image/gif";
				else if (path.endsWith(".jar"))
					type = "application/java-archive";
				else
					type = "text/plain";
			}
			if (body == null) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(200, body.length);
			OutputStream out = x.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			x.close();
		}
	}

	/** A file of web/, a jar a part built, or a file of the device's own (www/), else null. */
	private InputStream open(String path) throws IOException {
		if (path.indexOf("..") >= 0)
			return null;
		File f = new File(new File(device.root, "web"), path);
		if (f.isFile())
			return new FileInputStream(f);
		if (path.endsWith(".jar")) {
			File[] parts = device.root.listFiles();
			for (int i = 0; parts != null && i < parts.length; i++) {
				File target = new File(parts[i], "target");
				if ((f = new File(target, path)).isFile() || (f = new File(target, "lib" + path)).isFile())
					return new FileInputStream(f);
			}
			return null;
		}
		return Device.class.getResourceAsStream("www" + path);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
