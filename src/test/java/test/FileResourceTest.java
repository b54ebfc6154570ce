package test;

import com.melneto.servers.FileResource;
import com.melneto.servers.ServerSettings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileResource's rules: the root bounds what is served, and only 200 responses are kept with -c.
 */
class FileResourceTest {

  @TempDir
  Path dir;

  private FileResource resource(String... flags) throws Exception {
      Path root = Files.createDirectories(dir.resolve("site"));
      String[] args = new String[flags.length + 2];
      args[0] = "-r";
      args[1] = root.toString();
      System.arraycopy(flags, 0, args, 2, flags.length);
      return new FileResource(new ServerSettings(args));
  }

  @Test
  void testRules() throws Exception {
      // a file beside the root is outside it
      Files.writeString(dir.resolve("x.txt"), "secret");
      assertEquals(404, resource().get("/../x.txt").code());

      // with -c the first bytes are kept, without it the new bytes come
      FileResource cached = resource("-c");
      FileResource plain = resource();
      Path page = dir.resolve("site/page.html");
      Files.writeString(page, "first");
      assertEquals("first", new String(cached.get("/page.html").data()));
      assertEquals("first", new String(plain.get("/page.html").data()));
      Files.writeString(page, "second");
      assertEquals("first", new String(cached.get("/page.html").data()));
      assertEquals("second", new String(plain.get("/page.html").data()));

      // a 404 is not kept, so a file created after it is found
      assertEquals(404, cached.get("/late.html").code());
      Files.writeString(dir.resolve("site/late.html"), "late");
      assertEquals(200, cached.get("/late.html").code());
  }

}
