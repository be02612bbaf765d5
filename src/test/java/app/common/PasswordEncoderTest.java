package app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords go out as the MD5 of their UTF-8 text in 32 lower-case hex digits, as the server stores them. */
public class PasswordEncoderTest {

    @Test
    public void encodesAsLowerCaseHexMd5OfTheUtf8Text() {
        assertEquals("e99a18c428cb38d5f260853678922e03", PasswordEncoder.encode("abc123"));
        assertEquals("81dc9bdb52d04dc20036dbd8313ed055", PasswordEncoder.encode("1234"));
        assertEquals("f0a78204404553c6e42a7f1027420665", PasswordEncoder.encode("密码1234"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", PasswordEncoder.encode(""));
        assertEquals(PasswordEncoder.encode(""), PasswordEncoder.encode(null));
    }
}
