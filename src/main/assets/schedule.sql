-- The schedule database the app ships (version 146). GOSQLiteProvider runs this script once into
-- schedule_146.sqlite; each statement ends with a semicolon at the end of a line.

-- Texts by id and language; text_zero and text_one are the quantity forms for 0 and 1.
CREATE TABLE Texts (
    _id INTEGER NOT NULL,
    lang TEXT NOT NULL,
    text TEXT,
    text_zero TEXT,
    text_one TEXT,
    PRIMARY KEY (_id, lang)
);

CREATE TABLE AppConfig (
    key TEXT PRIMARY KEY,
    value TEXT
);

-- Date patterns (SimpleDateFormat)
INSERT INTO Texts (_id, lang, text) VALUES
    (10001, 'fr', 'EEEE d MMM yyyy'), (10001, 'en', 'EEEE, MMM d, yyyy'),
    (10002, 'fr', 'EEE d MMMM'), (10002, 'en', 'EEE, MMMM d'),
    (10003, 'fr', 'EEE d'), (10003, 'en', 'EEE d'),
    (10004, 'fr', 'HH:mm'), (10004, 'en', 'h:mm a'),
    (10005, 'fr', 'dd/MM/yyyy HH:mm'), (10005, 'en', 'MM/dd/yyyy h:mm a'),
    (10006, 'fr', 'EEE d MMMM HH:mm'), (10006, 'en', 'EEE, MMMM d h:mm a'),
    (10010, 'fr', 'd MMMM yyyy'), (10010, 'en', 'MMMM d, yyyy'),
    (10011, 'fr', 'd MMM'), (10011, 'en', 'MMM d'),
    (10012, 'fr', 'HH''h'''), (10012, 'en', 'h a'),
    (10014, 'fr', 'EEE d MMM'), (10014, 'en', 'EEE, MMM d'),
    (10015, 'fr', 'd MMMM'), (10015, 'en', 'MMMM d'),
    (10016, 'fr', 'EEEE'), (10016, 'en', 'EEEE');

-- Quantities
INSERT INTO Texts (_id, lang, text, text_zero, text_one) VALUES
    (20004, 'fr', 'dans %d jours', NULL, 'dans %d jour'), (20004, 'en', 'in %d days', NULL, 'in %d day'),
    (20005, 'fr', 'dans %d heures', NULL, 'dans %d heure'), (20005, 'en', 'in %d hours', NULL, 'in %d hour'),
    (20006, 'fr', 'dans %d minutes', NULL, 'dans %d minute'), (20006, 'en', 'in %d minutes', NULL, 'in %d minute'),
    (20012, 'fr', 'il y a %d secondes', NULL, 'il y a %d seconde'), (20012, 'en', '%d seconds ago', NULL, '%d second ago'),
    (20013, 'fr', 'il y a %d minutes', NULL, 'il y a %d minute'), (20013, 'en', '%d minutes ago', NULL, '%d minute ago'),
    (20014, 'fr', 'il y a %d heures', NULL, 'il y a %d heure'), (20014, 'en', '%d hours ago', NULL, '%d hour ago');

INSERT INTO Texts (_id, lang, text) VALUES
    (50209, 'fr', 'En ce moment'), (50209, 'en', 'Now');

INSERT INTO AppConfig (key, value) VALUES
    ('festival_start_date', '2019-06-28'),
    ('festival_end_date', '2019-06-30');

-- issue9: onboarding
INSERT INTO Texts (_id, lang, text) VALUES
    (502104, 'fr', 'true'), (502104, 'en', 'true'),
    (502337, 'fr', 'Écoutez le festival sur Deezer'), (502337, 'en', 'Listen to the festival on Deezer'),
    (502338, 'fr', 'Connectez votre compte Deezer pour écouter les titres des artistes en entier.'),
    (502338, 'en', 'Connect your Deezer account to play the artists'' tracks in full.'),
    (502339, 'fr', 'Se connecter à Deezer'), (502339, 'en', 'Log in to Deezer'),
    (502340, 'fr', 'Plus tard'), (502340, 'en', 'Later'),
    (104700, 'fr', 'Retrouvez vos amis'), (104700, 'en', 'Find your friends'),
    (104701, 'fr', 'Connectez-vous avec Facebook pour des recommandations selon vos goûts.'),
    (104701, 'en', 'Log in with Facebook for recommendations that match your tastes.'),
    (104702, 'fr', 'Se connecter avec Facebook'), (104702, 'en', 'Log in with Facebook'),
    (104703, 'fr', 'Passer'), (104703, 'en', 'Skip');
