/*
 * JUnit 5 tests for ServerSettings parsing. Each builds settings from a fixed argument array and
 * checks root, port and both flags, plus that the unset letter 'x' reads as false. Together they
 * cover the defaults, a bare root argument and each option alone. They also cover options in both
 * orders, the later of two roots winning, and four malformed inputs that must throw.
 */
package test;

import com.melneto.servers.ServerSettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SettingsTest {

  // default settings
  @Test
  void testAllDefaults(){
      // With no arguments, process loops zero times, so the preloaded defaults remain.
      String[] args = {}; // no args
      ServerSettings settings = new ServerSettings(args);
      assertEquals("static", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      // 'x' is never put in the map, so is sees null and returns false rather than throwing.
      assertFalse(settings.is('x')); // not set
  }
  
  // mixed settings
  @Test
  void testSimpleRoot(){
      // An argument without a leading dash is taken as the root directory.
      String[] args = { "lala" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("lala", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  
  @Test
  void testSetVerbose(){
      String[] args = { "-v" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("static", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertFalse(settings.is('c'));
      assertTrue(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testSetCache(){
      String[] args = { "-c" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("static", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertTrue(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testSetCacheAndVerbose(){
      String[] args = { "-c", "-v" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("static", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertTrue(settings.is('c'));
      assertTrue(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  
  @Test
  void testSetPort(){
      // "9000" is parsed to the int 9000 and its slot is consumed, so it is not read as a root.
      String[] args = { "-p", "9000" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("static", settings.getRoot());
      assertEquals(9000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  
  @Test
  void testSetRoot(){
      String[] args = { "-r", "dipsy" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("dipsy", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testSetRootAndPort(){
      String[] args = { "-r", "dipsy", "-p", "5000" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("dipsy", settings.getRoot());
      assertEquals(5000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testSetAllBoolsFirst(){
      // Flags come before the valued options here; the next test reverses the order to show that
      // skipping past the values of -r and -p does not swallow a flag.
      String[] args = { "-c", "-v", "-r", "dipsy", "-p", "5000" };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("dipsy", settings.getRoot());
      assertEquals(5000, settings.getPort());
      assertTrue(settings.is('c'));
      assertTrue(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testSetAllArgsFirst(){
      String[] args = { "-r", "dipsy", "-p", "5000", "-c", "-v"  };
      ServerSettings settings = new ServerSettings(args);
      assertEquals("dipsy", settings.getRoot());
      assertEquals(5000, settings.getPort());
      assertTrue(settings.is('c'));
      assertTrue(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }
  
  @Test
  void testOverrideRoot(){
      // Trace: "-r" sets 'r' to "dipsy" and skips it, then "lala" is a bare argument and
      // overwrites 'r'.
      String[] args = { "-r", "dipsy", "lala" }; // both specified, last wins
      ServerSettings settings = new ServerSettings(args);
      assertEquals("lala", settings.getRoot());
      assertEquals(8000, settings.getPort());
      assertFalse(settings.is('c'));
      assertFalse(settings.is('v'));
      assertFalse(settings.is('x')); // not set
  }

  @Test
  void testErrors(){
      // a lone "-", an unknown letter, and -p or -r with no value
      String[][] bad = { { "-" }, { "-x" }, { "-p" }, { "-r" } };
      for(String[] args : bad)
          assertThrows(IllegalArgumentException.class, () -> new ServerSettings(args));
  }

}
