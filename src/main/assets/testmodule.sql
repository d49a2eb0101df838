-- Question database of the app: built into testmodule.sqlite with the sqlite3 CLI,
-- which testmodule.zip holds as its only entry:
--   sqlite3 testmodule.sqlite < testmodule.sql && zip -j -X testmodule.zip testmodule.sqlite
-- Question and option text goes through URLDecoder.decode in ExamActivity, so it holds
-- no '+' and no '%' (HTML entities are used instead).

CREATE TABLE subjects (
    subject_id INTEGER PRIMARY KEY,
    subject_name TEXT NOT NULL
);

CREATE TABLE chapters (
    chapter_id INTEGER PRIMARY KEY,
    chapter_name TEXT NOT NULL,
    subject_id INTEGER NOT NULL REFERENCES subjects(subject_id)
);

-- exam_type: 'Practice Exam', 'Topicwise Exam' (one chapter) or 'Live Exam'.
-- exam_duration is in minutes; marks is the sum of the exam's question marks.
CREATE TABLE exams (
    exam_id INTEGER PRIMARY KEY,
    exam_name TEXT NOT NULL,
    exam_type TEXT NOT NULL,
    chapter_id INTEGER REFERENCES chapters(chapter_id),
    marks INTEGER NOT NULL DEFAULT 0,
    negative INTEGER NOT NULL DEFAULT 0,
    exam_duration INTEGER NOT NULL DEFAULT 0,
    image_dir TEXT NOT NULL DEFAULT '',
    start_time TEXT NOT NULL DEFAULT '',
    exam_date TEXT NOT NULL DEFAULT ''
);

-- correct_ans is text in any form the marking accepts: a-e, 1-5 or I-V.
CREATE TABLE question (
    que_id INTEGER PRIMARY KEY,
    exam_id INTEGER NOT NULL REFERENCES exams(exam_id),
    question TEXT NOT NULL,
    direction TEXT NOT NULL DEFAULT '',
    marks INTEGER NOT NULL DEFAULT 1,
    solution TEXT NOT NULL DEFAULT '',
    url TEXT NOT NULL DEFAULT '',
    correct_ans TEXT NOT NULL
);

CREATE TABLE answer (
    que_id INTEGER NOT NULL REFERENCES question(que_id),
    option_no INTEGER NOT NULL,
    option_text TEXT NOT NULL,
    PRIMARY KEY (que_id, option_no)
);

-- Which questions each exam uses, with their marks.
CREATE TABLE practice_exam (
    exam_id INTEGER NOT NULL REFERENCES exams(exam_id),
    que_id INTEGER NOT NULL REFERENCES question(que_id),
    marks INTEGER NOT NULL DEFAULT 1,
    PRIMARY KEY (exam_id, que_id)
);

-- Live-exam questions (TestLiveExam.Update_Question replaces a row by que_id).
CREATE TABLE live_question (
    que_id INTEGER PRIMARY KEY,
    exam_id INTEGER NOT NULL,
    chapter_id INTEGER NOT NULL DEFAULT 0,
    subject_id INTEGER NOT NULL DEFAULT 0,
    question TEXT NOT NULL,
    direction TEXT NOT NULL DEFAULT '',
    marks INTEGER NOT NULL DEFAULT 1,
    solution TEXT NOT NULL DEFAULT '',
    url TEXT NOT NULL DEFAULT '',
    correct_ans TEXT NOT NULL DEFAULT '',
    answer_type TEXT NOT NULL DEFAULT ''
);

CREATE TABLE live_answer (
    que_id INTEGER NOT NULL,
    option_no INTEGER NOT NULL,
    option_text TEXT NOT NULL,
    PRIMARY KEY (que_id, option_no)
);

-- date is yyyy-MM-dd, so ordering by it gives the newest first.
CREATE TABLE notification (
    notification_id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    description TEXT NOT NULL,
    date TEXT NOT NULL
);

-- One row per submitted exam; exam is the exam type, test the exam's name.
CREATE TABLE result (
    result_id INTEGER PRIMARY KEY AUTOINCREMENT,
    exam TEXT NOT NULL,
    test TEXT NOT NULL,
    obtained REAL NOT NULL DEFAULT 0,
    total REAL NOT NULL DEFAULT 0,
    solved INTEGER NOT NULL DEFAULT 0,
    questions INTEGER NOT NULL DEFAULT 0,
    percentage REAL NOT NULL DEFAULT 0,
    result_date TEXT NOT NULL
);

INSERT INTO subjects (subject_id, subject_name) VALUES (1, 'Science');
INSERT INTO subjects (subject_id, subject_name) VALUES (2, 'Mathematics');

INSERT INTO chapters (chapter_id, chapter_name, subject_id) VALUES (1, 'Friction', 1);
INSERT INTO chapters (chapter_id, chapter_name, subject_id) VALUES (2, 'Sound', 1);
INSERT INTO chapters (chapter_id, chapter_name, subject_id) VALUES (3, 'Rational Numbers', 2);
INSERT INTO chapters (chapter_id, chapter_name, subject_id) VALUES (4, 'Linear Equations', 2);

-- Chapter 4 (Linear Equations) has no exam.
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (1, 'Practice Test 1', 'Practice Exam', NULL, 5, 0, 10, '', '', '');
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (2, 'Practice Test 2', 'Practice Exam', NULL, 6, 0, 15, '', '', '');
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (3, 'Friction Test 1', 'Topicwise Exam', 1, 4, 0, 10, '', '', '');
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (4, 'Sound Test 1', 'Topicwise Exam', 2, 4, 0, 10, '', '', '');
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (5, 'Rational Numbers Test 1', 'Topicwise Exam', 3, 6, 0, 15, '', '', '');
INSERT INTO exams (exam_id, exam_name, exam_type, chapter_id, marks, negative, exam_duration, image_dir, start_time, exam_date) VALUES (6, 'Weekly Live Test', 'Live Exam', NULL, 2, 0, 5, '', '10:00', '2026-12-20');

-- Practice Test 1 (exam 1)
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (101, 1, '<p>Which force opposes the relative motion between two surfaces in contact?</p>', '', 1, '<p>Friction acts between surfaces in contact and opposes their relative motion.</p>', '', 'b');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (102, 1, '<p>What is the value of 3/4 &times; 8?</p>', '', 2, '<p>3/4 &times; 8 = 24/4 = 6.</p>', '', '3');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (103, 1, '<p>Sound cannot travel through which of these?</p>', '', 2, '<p>Sound needs a medium; a vacuum has none.</p>', '', 'IV');

-- Practice Test 2 (exam 2)
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (201, 2, '<p>Solve for x: 2x = 14</p>', '', 1, '<p>x = 14 / 2 = 7.</p>', '', 'c');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (202, 2, '<p>The unit of frequency is</p>', '', 1, '<p>Frequency is measured in hertz (Hz).</p>', '', '1');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (203, 2, '<p>Which of these is a rational number?</p>', '', 2, '<p>0.75 = 3/4, a ratio of two integers.</p>', '', 'III');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (204, 2, '<p>Rolling friction is ___ sliding friction.</p>', 'Read the statement and choose the word that completes it.', 2, '<p>Rolling friction is smaller than sliding friction, which is why wheels are used.</p>', '', 'B');

-- Friction Test 1 (exam 3, chapter 1)
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (301, 3, '<p>Friction depends on the ___ of the surfaces in contact.</p>', '', 1, '<p>Rough surfaces give more friction than smooth ones.</p>', '', 'b');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (302, 3, '<p>Which of these reduces friction?</p>', '', 1, '<p>Ball bearings turn sliding into rolling.</p>', '', '3');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (303, 3, '<p>The force of friction always acts ___ the direction of motion.</p>', '', 2, '<p>Friction opposes motion.</p>', '', 'III');

-- Sound Test 1 (exam 4, chapter 2)
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (401, 4, '<p>Sound is produced by ___ objects.</p>', '', 1, '<p>A vibrating object produces sound.</p>', '', 'a');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (402, 4, '<p>The loudness of sound is measured in</p>', '', 1, '<p>Loudness is expressed in decibels (dB).</p>', '', '2');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (403, 4, '<p>Humans can hear sounds with frequencies from about</p>', '', 2, '<p>The audible range is about 20 Hz to 20000 Hz.</p>', '', 'II');

-- Rational Numbers Test 1 (exam 5, chapter 3)
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (501, 5, '<p>The additive inverse of 5/7 is</p>', '', 1, '<p>5/7 and -5/7 add up to 0.</p>', '', 'b');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (502, 5, '<p>The multiplicative inverse of -3 is</p>', '', 1, '<p>-3 &times; (-1/3) = 1.</p>', '', '4');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (503, 5, '<p>Which number is neither positive nor negative?</p>', '', 2, '<p>Zero is neither positive nor negative.</p>', '', 'c');
INSERT INTO question (que_id, exam_id, question, direction, marks, solution, url, correct_ans) VALUES (504, 5, '<p>Which rational number lies between 1/4 and 1/2?</p>', '', 2, '<p>1/4 = 2/8 and 1/2 = 4/8, so 3/8 lies between them.</p>', '', 'II');

INSERT INTO answer (que_id, option_no, option_text) VALUES (101, 1, 'Gravity');
INSERT INTO answer (que_id, option_no, option_text) VALUES (101, 2, 'Friction');
INSERT INTO answer (que_id, option_no, option_text) VALUES (101, 3, 'Magnetism');
INSERT INTO answer (que_id, option_no, option_text) VALUES (101, 4, 'Tension');
INSERT INTO answer (que_id, option_no, option_text) VALUES (102, 1, '4');
INSERT INTO answer (que_id, option_no, option_text) VALUES (102, 2, '5');
INSERT INTO answer (que_id, option_no, option_text) VALUES (102, 3, '6');
INSERT INTO answer (que_id, option_no, option_text) VALUES (102, 4, '8');
INSERT INTO answer (que_id, option_no, option_text) VALUES (103, 1, 'Water');
INSERT INTO answer (que_id, option_no, option_text) VALUES (103, 2, 'Steel');
INSERT INTO answer (que_id, option_no, option_text) VALUES (103, 3, 'Air');
INSERT INTO answer (que_id, option_no, option_text) VALUES (103, 4, 'Vacuum');
INSERT INTO answer (que_id, option_no, option_text) VALUES (201, 1, '5');
INSERT INTO answer (que_id, option_no, option_text) VALUES (201, 2, '6');
INSERT INTO answer (que_id, option_no, option_text) VALUES (201, 3, '7');
INSERT INTO answer (que_id, option_no, option_text) VALUES (201, 4, '8');
INSERT INTO answer (que_id, option_no, option_text) VALUES (202, 1, 'Hertz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (202, 2, 'Decibel');
INSERT INTO answer (que_id, option_no, option_text) VALUES (202, 3, 'Metre');
INSERT INTO answer (que_id, option_no, option_text) VALUES (202, 4, 'Newton');
INSERT INTO answer (que_id, option_no, option_text) VALUES (203, 1, '&radic;2');
INSERT INTO answer (que_id, option_no, option_text) VALUES (203, 2, '&pi;');
INSERT INTO answer (que_id, option_no, option_text) VALUES (203, 3, '0.75');
INSERT INTO answer (que_id, option_no, option_text) VALUES (203, 4, '&radic;3');
INSERT INTO answer (que_id, option_no, option_text) VALUES (204, 1, 'greater than');
INSERT INTO answer (que_id, option_no, option_text) VALUES (204, 2, 'smaller than');
INSERT INTO answer (que_id, option_no, option_text) VALUES (204, 3, 'equal to');
INSERT INTO answer (que_id, option_no, option_text) VALUES (204, 4, 'twice');
INSERT INTO answer (que_id, option_no, option_text) VALUES (301, 1, 'colour');
INSERT INTO answer (que_id, option_no, option_text) VALUES (301, 2, 'nature');
INSERT INTO answer (que_id, option_no, option_text) VALUES (301, 3, 'temperature of the room');
INSERT INTO answer (que_id, option_no, option_text) VALUES (301, 4, 'shape of the shadow');
INSERT INTO answer (que_id, option_no, option_text) VALUES (302, 1, 'Sand paper');
INSERT INTO answer (que_id, option_no, option_text) VALUES (302, 2, 'Treads on tyres');
INSERT INTO answer (que_id, option_no, option_text) VALUES (302, 3, 'Ball bearings');
INSERT INTO answer (que_id, option_no, option_text) VALUES (302, 4, 'A rough floor');
INSERT INTO answer (que_id, option_no, option_text) VALUES (303, 1, 'along');
INSERT INTO answer (que_id, option_no, option_text) VALUES (303, 2, 'at right angles to');
INSERT INTO answer (que_id, option_no, option_text) VALUES (303, 3, 'opposite to');
INSERT INTO answer (que_id, option_no, option_text) VALUES (303, 4, 'independently of');
INSERT INTO answer (que_id, option_no, option_text) VALUES (401, 1, 'vibrating');
INSERT INTO answer (que_id, option_no, option_text) VALUES (401, 2, 'hot');
INSERT INTO answer (que_id, option_no, option_text) VALUES (401, 3, 'coloured');
INSERT INTO answer (que_id, option_no, option_text) VALUES (401, 4, 'heavy');
INSERT INTO answer (que_id, option_no, option_text) VALUES (402, 1, 'hertz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (402, 2, 'decibels');
INSERT INTO answer (que_id, option_no, option_text) VALUES (402, 3, 'metres per second');
INSERT INTO answer (que_id, option_no, option_text) VALUES (402, 4, 'newtons');
INSERT INTO answer (que_id, option_no, option_text) VALUES (403, 1, '2 Hz to 2000 Hz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (403, 2, '20 Hz to 20000 Hz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (403, 3, '200 Hz to 200000 Hz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (403, 4, '2000 Hz to 2000000 Hz');
INSERT INTO answer (que_id, option_no, option_text) VALUES (501, 1, '7/5');
INSERT INTO answer (que_id, option_no, option_text) VALUES (501, 2, '-5/7');
INSERT INTO answer (que_id, option_no, option_text) VALUES (501, 3, '5/7');
INSERT INTO answer (que_id, option_no, option_text) VALUES (501, 4, '-7/5');
INSERT INTO answer (que_id, option_no, option_text) VALUES (502, 1, '3');
INSERT INTO answer (que_id, option_no, option_text) VALUES (502, 2, '-3');
INSERT INTO answer (que_id, option_no, option_text) VALUES (502, 3, '1/3');
INSERT INTO answer (que_id, option_no, option_text) VALUES (502, 4, '-1/3');
INSERT INTO answer (que_id, option_no, option_text) VALUES (503, 1, '1');
INSERT INTO answer (que_id, option_no, option_text) VALUES (503, 2, '-1');
INSERT INTO answer (que_id, option_no, option_text) VALUES (503, 3, '0');
INSERT INTO answer (que_id, option_no, option_text) VALUES (503, 4, '1/2');
INSERT INTO answer (que_id, option_no, option_text) VALUES (504, 1, '1/8');
INSERT INTO answer (que_id, option_no, option_text) VALUES (504, 2, '3/8');
INSERT INTO answer (que_id, option_no, option_text) VALUES (504, 3, '5/8');
INSERT INTO answer (que_id, option_no, option_text) VALUES (504, 4, '3/4');

INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (1, 101, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (1, 102, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (1, 103, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (2, 201, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (2, 202, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (2, 203, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (2, 204, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (3, 301, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (3, 302, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (3, 303, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (4, 401, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (4, 402, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (4, 403, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (5, 501, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (5, 502, 1);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (5, 503, 2);
INSERT INTO practice_exam (exam_id, que_id, marks) VALUES (5, 504, 2);

-- Weekly Live Test (exam 6)
INSERT INTO live_question (que_id, exam_id, chapter_id, subject_id, question, direction, marks, solution, url, correct_ans, answer_type) VALUES (601, 6, 0, 1, '<p>Light travels fastest in</p>', '', 1, '<p>Light is fastest in a vacuum.</p>', '', 'a', 'Live Exam');
INSERT INTO live_question (que_id, exam_id, chapter_id, subject_id, question, direction, marks, solution, url, correct_ans, answer_type) VALUES (602, 6, 0, 2, '<p>What is 12 &divide; 4?</p>', '', 1, '<p>12 &divide; 4 = 3.</p>', '', 'II', 'Live Exam');

INSERT INTO live_answer (que_id, option_no, option_text) VALUES (601, 1, 'vacuum');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (601, 2, 'water');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (601, 3, 'glass');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (601, 4, 'air');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (602, 1, '2');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (602, 2, '3');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (602, 3, '4');
INSERT INTO live_answer (que_id, option_no, option_text) VALUES (602, 4, '6');

INSERT INTO notification (notification_id, title, description, date) VALUES (1, 'Welcome', 'Practice tests for Science and Mathematics are ready under Test.', '2026-11-02');
INSERT INTO notification (notification_id, title, description, date) VALUES (2, 'New chapter tests', 'Chapter tests for Friction, Sound and Rational Numbers have been added.', '2026-11-20');
INSERT INTO notification (notification_id, title, description, date) VALUES (3, 'Weekly live test', 'The weekly live test starts on 20 December at 10:00.', '2026-12-10');
