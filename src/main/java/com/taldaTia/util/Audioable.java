package com.taldaTia.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Wrapper for AudioClip class.
 * Class allow play sound defined by 'file' resource and stoping playing.
 */
public class Audioable
{
    private String audioFilePath;
    private boolean enable;
    private Integer timeToPlay;
    private AudioClip clip;
    private boolean isPlaying;
    private boolean soundAborted;
    private String audioableName;
    Integer DEFAULT_TIME_TO_PLAY = new Integer(2);

    /**
     * Constructs an Audioable instance.
     *
     *@param audioableName a name to the Audioable Instance, used as prefix of its stored properties.
     */
    public Audioable(String audioableName)
    {
        this.audioableName = audioableName;
        // Properties are stored under the name as a prefix, for example "major_audioFilePath".
        audioFilePath = Persistency.getProperty(audioableName + "_audioFilePath");
        if (audioFilePath != null)
        {
            try
            {
                setAudioFile(audioFilePath);
            }
            catch (MalformedURLException ex)
            {

            }
        }
        else
        {
            // When no path is stored, only the default path is recorded and no clip is loaded, so
            // clip stays null until setAudioFile is called.
            audioFilePath= "Sounds\\" + audioableName + ".wav";
        }
        // A missing enable property reads as disabled.
        enable = Persistency.getBooleanProperty(audioableName + "_enable") == null ? false : Persistency.getBooleanProperty(audioableName + "_enable");
        timeToPlay = Persistency.getIntegerProperty(audioableName + "_timeToPlay");
        if (timeToPlay == null)
        {
            // The play time is in seconds, and defaults to 2.
            timeToPlay = DEFAULT_TIME_TO_PLAY;
        }
        isPlaying = false;
    }

    /**
     * Constructs an Audioable instance from file and time to play properties.
     * Can be used to test sound file.
     *
     *@param audioFilePath a file path to Audio Resource.
     *@param timeToPlay time define how long the Audio will be played.
     */
    private Audioable(String audioFilePath, Integer timeToPlay)
    {
        try
        {
            this.setAudioFile(audioFilePath);
        }
        catch (MalformedURLException ex)
        {
        }
        this.timeToPlay = timeToPlay;
    }

    /**
     * Play Audio for timeToPlay seconds.
     *
     */
    public void play()
    {
        if (enable)
        {
            // Each play runs on its own thread, so the caller never waits for the sound to finish.
            final Thread t = new Thread(new Runnable()
            {
                public void run()
                {
                    isPlaying = true;
                    clip.loop();

                    try
                    {
                        // The time is given in seconds. For example, 2 sleeps for 2000 ms before
                        // the sound stops itself.
                        Thread.sleep(timeToPlay.intValue() * 1000);
                    }
                    catch (InterruptedException ex)
                    {
                    }

                    // If stop() was called while this thread slept, isPlaying is already false and
                    // nothing more is done.
                    if (isPlaying)
                    {
                        stop();
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Stop playing an Audio.
     *
     */
    public void stop()
    {
        if (isPlaying)
        {
            clip.stop();
            isPlaying=false;
        }
    }

    /**
     * Sets a new File as an audio resource.
     * For a named instance the path is stored as a property.
     *
     *@param file a file path, Where the Audio resource is located.
     */
    public void setAudioFile(String file) throws MalformedURLException
    {
        // The path is turned into a file: URL. A malformed URL throws here, before the stored path
        // or properties change.
        clip = Applet.newAudioClip(new URL("file:" + file));

        audioFilePath = file;

        if (audioableName != null)
        {
            Persistency.setProperty(audioableName + "_audioFilePath", file);
            Persistency.save();
        }
    }

    /**
     * Gets the audio resource for the Audio Player.
     *
     *@return the audio resource file path.
     */
    public String getAudioFile()
    {
        return audioFilePath;
    }

    /**
     * Enables for the Audio Player to be Played.
     * For a named instance the flag is stored as a property.
     *
     * @param enable a flag to the Enable File Control.
     */
    public void setEnable(boolean enable)
    {
        // Enabling needs a loaded clip, because play() calls clip.loop() with no null check.
        if (enable && clip == null)
        {
            throw new InternalSoftwareException("setAudioFile must be called before enabling");
        }
        this.enable = enable;
        if (audioableName != null)
        {
            Persistency.setProperty(audioableName + "_enable", enable);
            Persistency.save();
        }
    }

    /**
     * Checks if the audio Player is is Enabled.
     *
     *@return true if the Audio Player is Enabled, otherwise false.
     */
    public boolean isEnable()
    {
        return enable;
    }

    /**
     * Sets the time for a time limit to play the audio resource.
     * For a named instance the time is stored as a property.
     *
     *@param time length of time to play the Audio Resource.
     */
    public void setTimeToPlay(Integer time)
    {
        timeToPlay = time;
        if (audioableName != null)
        {
            // The value is unboxed, so a null time throws here after the field is already set.
            Persistency.setProperty(audioableName + "_timeToPlay", time.intValue());
            Persistency.save();
        }
    }

    /**
     * Gets the time for Alarm Limit of the audio Player.
     *
     *@return length of time to play the Audio Resource.
     */
    public Integer getTimeToPlay()
    {
        return timeToPlay;
    }

    /**
     * Checks if the audio Player is currently Playing.
     *
     *@return true if the Audio Player is Playing, otherwise false.
     */
    public boolean isPlaying()
    {
        return isPlaying;
    }

    public boolean isFileValid(String file)
    {
        try
        {
            // This only checks that the URL is well formed. The clip it creates is dropped.
            Applet.newAudioClip(new URL("file:" + file));
            return true;
        }
        catch (MalformedURLException ex)
        {
            return false;
        }
    }

    public void testPlay(String file, Integer time)
    {
        // The test instance has no name, so nothing it does is written to the stored properties.
        Audioable test = new Audioable(file, time);
        test.setEnable(true);
        test.play();
    }
}
