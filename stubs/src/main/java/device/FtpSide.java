/*
 * Part of the device stand-in (see Device): the PLC's FTP server on port 21, an embedded Apache
 * FtpServer with one account, user "plc" password "plc", that may write. Its home folder is a
 * fresh temporary folder holding /rdt, the IEC program's symbol file (Program.SYMBOL_FILE) and a
 * copy of the files under the resources' device/ftp/ (e.g. device/ftp/rdt/...); stop removes it.
 * Passive data ports are any free port on the device's address.
 */
package device;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

class FtpSide {
	static final int PORT = 21;
	static final String USER = "plc", PASSWORD = "plc";
	/** the resources' folder copied into the home folder */
	static final String FILES = "ftp/";

	private final File home;
	private final FtpServer server;

	FtpSide(Device device) throws IOException {
		home = Files.createTempDirectory("device-ftp").toFile();
		new File(home, "rdt").mkdir();
		copyResources(home);
		device.program().writeSymbols(home);
		try {
			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setServerAddress(device.address);
			listener.setPort(PORT);
			DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
			data.setPassiveAddress(device.address);
			listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
			factory.addListener("default", listener.createListener());
			BaseUser user = new BaseUser();
			user.setName(USER);
			user.setPassword(PASSWORD);
			user.setHomeDirectory(home.getPath());
			user.setAuthorities(Collections.singletonList((Authority) new WritePermission()));
			UserManager users = new PropertiesUserManagerFactory().createUserManager();
			users.save(user);
			factory.setUserManager(users);
			server = factory.createServer();
			server.start();
		} catch (FtpException e) {
			delete(home);
			throw new IOException(e);
		} catch (RuntimeException e) {
			delete(home);
			throw new IOException(e);
		}
	}

	void stop() {
		server.stop();
		delete(home);
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}

	/** Copies the files under the resources' FILES folder, from a folder or a jar, into to. */
	private static void copyResources(File to) throws IOException {
		URL url = Device.class.getResource(FILES);
		if (url == null)
			return;
		if (url.getProtocol().equals("jar")) {
			JarURLConnection c = (JarURLConnection) url.openConnection();
			JarFile jar = c.getJarFile();
			String prefix = c.getEntryName();
			for (Enumeration e = jar.entries(); e.hasMoreElements();) {
				JarEntry entry = (JarEntry) e.nextElement();
				if (entry.getName().startsWith(prefix) && !entry.isDirectory())
					copy(jar.getInputStream(entry), new File(to, entry.getName().substring(prefix.length())));
			}
		} else {
			try {
				copyFolder(new File(url.toURI()), to);
			} catch (URISyntaxException e) {
				throw new IOException(e);
			}
		}
	}

	private static void copyFolder(File from, File to) throws IOException {
		File[] files = from.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File f = new File(to, files[i].getName());
			if (files[i].isDirectory()) {
				f.mkdir();
				copyFolder(files[i], f);
			} else
				copy(Files.newInputStream(files[i].toPath()), f);
		}
	}

	private static void copy(InputStream in, File to) throws IOException {
		to.getParentFile().mkdirs();
		try {
			Files.copy(in, to.toPath());
		} finally {
			in.close();
		}
	}
}
